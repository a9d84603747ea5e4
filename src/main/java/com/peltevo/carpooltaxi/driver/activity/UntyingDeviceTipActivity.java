/*
 * Builds the unbind screen in code: a title bar, a tip naming the account, a row with the SMS-code
 * field and a send-code text, and an unbind button. The account and password from the intent go
 * into every request through param. The code is null when a code is requested and is the typed
 * code when unbinding. A successful code request starts a 60-second countdown on the send-code
 * text, and a successful unbind closes the screen. Failures show the tip that the returned bean
 * gives.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.params.UntyingDeviceParam;
import net.calronix.lazy.utils.ToastUtils;

/**
 * Shown when a login fails because the account is bound to another device: an SMS code sent to
 * the account's phone ("uname" extra) unbinds that device, together with the typed password
 * ("pwd" extra); the driver then logs in again.
 */
public class UntyingDeviceTipActivity extends BaseActivity {
    /**
     * Both values are read once from the intent in onCreate and sent unchanged with every request.
     */
    private String mUname;
    private String mPwd;
    private EditText mEditCode;
    private TextView mTvSendCode;
    /**
     * Set by the first successful code request; onDestroy cancels it if it is still running.
     */
    private CountDownTimer mCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the views below are built, since each view reads its styling from the
        // theme when it is constructed.
        setTheme(R.style.mainInverseTheme);
        mUname = getIntent().getStringExtra("uname");
        mPwd = getIntent().getStringExtra("pwd");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        titleView.setTitle("解绑设备");
        titleView.setTitleBackVisibility(View.VISIBLE);
        titleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tip = new TextView(this);
        tip.setText("账号" + mUname + "已绑定其他设备，获取短信验证码解绑原设备后，请重新登录");
        tip.setPadding(30, 30, 30, 30);
        root.addView(tip);

        LinearLayout codeRow = new LinearLayout(this);
        mEditCode = new EditText(this);
        mEditCode.setHint(R.string.pls_input_msg_code);
        mEditCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Zero width with weight 1 lets the field take whatever room the send-code text leaves in
        // the row.
        codeRow.addView(mEditCode, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTvSendCode = new TextView(this);
        mTvSendCode.setText(R.string.get_msg_code);
        mTvSendCode.setPadding(30, 30, 30, 30);
        mTvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        codeRow.addView(mTvSendCode);
        root.addView(codeRow);
        Button btnUntying = new Button(this);
        btnUntying.setText("解绑");
        btnUntying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                untying();
            }
        });
        root.addView(btnUntying);
        setContentView(root);
    }

    /**
     * A fresh parameter object is built for each request, so the typed code of one unbind attempt
     * never carries over to another call.
     */
    private UntyingDeviceParam param(String code) {
        UntyingDeviceParam param = new UntyingDeviceParam();
        param.setUname(mUname);
        param.setPwd(mPwd);
        param.setCode(code);
        return param;
    }

    private void sendCode() {
        // Sent straight away with a null code; the countdown begins only in onSuccess, so a failed
        // request leaves the text tappable.
        NetRepository.getUntyingDeviceCode(this, param(null), new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                startCountDown();
                ToastUtils.showShort("验证码已发送至手机，请注意查收！");
            }

            @Override
            public void onFail(BaseBean failInfo) {
                ToastUtils.showShort(failInfo.getShowTip(UntyingDeviceTipActivity.this));
            }
        });
    }

    private void untying() {
        // Trimmed before the empty check, so a code of only spaces is refused before any request
        // is made.
        String code = mEditCode.getText() == null ? "" : mEditCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.pls_input_msg_code);
            return;
        }
        NetRepository.untyingDevice(this, param(code), new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                ToastUtils.showShort("解绑成功，请重新登录");
                // Closing the screen after success leaves the driver to log in again, as the toast
                // asks.
                finish();
            }

            @Override
            public void onFail(BaseBean failInfo) {
                ToastUtils.showShort(failInfo.getShowTip(UntyingDeviceTipActivity.this));
            }
        });
    }

    /** The code button stays disabled for 60 s, showing the seconds left. */
    private void startCountDown() {
        mTvSendCode.setEnabled(false);
        mCountDown = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: with 30,500 ms left, (30,500 + 999) / 1000 = 31 is
                // shown.
                mTvSendCode.setText(getString(R.string.get_msg_code_wait, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                mTvSendCode.setEnabled(true);
                mTvSendCode.setText(R.string.get_msg_code);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so its callbacks stop touching the text view of a
        // destroyed screen.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        super.onDestroy();
    }
}
