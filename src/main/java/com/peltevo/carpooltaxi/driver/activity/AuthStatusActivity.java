/*
 * Shows the driver's verification status from the "authFlag" and "user" intent extras, choosing a
 * title, icon and HTML message for each status. The user's jobflg picks between two message
 * variants and decides whether the OK button appears. Tapping OK or the message, while the status
 * is in progress or success, opens DriverTrainActivity and closes this screen. The back arrow just
 * finishes.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import net.calronix.lazy.repository.net.dto.UserBean;

public class AuthStatusActivity extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private ImageView mIvStatus;
    private TextView mTvStatusTitle, mTvStatusMessage;

    /** auth status flag: 1 in progress, 2 success, 3 failed */
    private int mAuthFlag;
    /**
     * Must be present in the intent, since initViews reads jobflg from it without a null check.
     */
    private UserBean mUser;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_auth_status);

        // A missing flag defaults to 1, the in-progress state.
        mAuthFlag = getIntent().getIntExtra("authFlag", 1);
        mUser = (UserBean)getIntent().getSerializableExtra("user");

        initViews();
    }

    private void initViews() {
        titleView = (TitleView)findViewById(R.id.title_view);
        titleView.setTitle(R.string.title_driver_auth);
        titleView.setTitleBackVisibility(View.VISIBLE);
        titleView.setTitleBackOnClickListener(this);
        mIvStatus = (ImageView)findViewById(R.id.iv_status);
        mTvStatusTitle = (TextView)findViewById(R.id.tv_status_title);
        mTvStatusMessage = (TextView)findViewById(R.id.tv_status_message);
        Button okBtn = (Button)findViewById(R.id.btn_ok);
        // For jobflg 1, the button is hidden and no click listener is set on the message, so there
        // is no path to the training screen.
        if (mUser.jobflg == 1) {
            okBtn.setVisibility(View.GONE);
        }
        else {
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setOnClickListener(this);
            mTvStatusMessage.setOnClickListener(this);
        }

        // Messages are string resources rendered through Html.fromHtml, so any markup in them is
        // shown as formatted text.
        switch (mAuthFlag) {
        case 3:
            mTvStatusTitle.setText(R.string.auth_status_title_fail);
            mTvStatusMessage.setText(R.string.auth_status_message_fail);
            mIvStatus.setImageResource(R.drawable.ic_auth_status_fail);
            // A failed status hides the button even when jobflg is not 1. Taps on the message
            // still reach onClick, which ignores them for status 3.
            okBtn.setVisibility(View.GONE);
            break;
        case 2:
            mTvStatusTitle.setText(R.string.auth_status_title_succ);
            mIvStatus.setImageResource(R.drawable.ic_auth_status_success);
            if (mUser.jobflg == 1) {
                mTvStatusMessage.setText(
                        Html.fromHtml(getString(R.string.auth_status_message_succ_citytaxi)));
            }
            else {
                mTvStatusMessage.setText(
                        Html.fromHtml(getString(R.string.auth_status_message_succ)));
            }
            break;
        case 1:
        // Any unknown flag value is shown as in progress.
        default:
            mTvStatusTitle.setText(R.string.auth_status_title_ing);
            mIvStatus.setImageResource(R.drawable.ic_auth_status_ing);
            if (mUser.jobflg == 1) {
                mTvStatusMessage.setText(
                        Html.fromHtml(getString(R.string.auth_status_message_ing_citytaxi)));
            }
            else {
                mTvStatusMessage.setText(
                        Html.fromHtml(getString(R.string.auth_status_message_ing)));
            }
            break;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back: {
            finish();
            break;
        }
        case R.id.tv_status_message:
        case R.id.btn_ok: {
            // Only status 1 or 2 continues to training. Status 3 taps do nothing.
            if (mAuthFlag == 1 || mAuthFlag == 2) {
                Intent intent = new Intent();
                intent.setClass(AuthStatusActivity.this, DriverTrainActivity.class);
                intent.setFlags(268468224);
                startActivity(intent);
                finish();
            }
        }
        }
    }
}
