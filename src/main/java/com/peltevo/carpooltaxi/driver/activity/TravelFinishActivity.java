/*
 * Screen shown when a trip ends: it greets the driver by name and shows today's order count, and
 * the driver slides the bottom button to leave. onCreate wires the views and fires two independent
 * requests. The profile request shows a wait dialog and closes the screen if it fails or reports
 * no success, while the count request only shows a toast when something goes wrong.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.HeDanDriverList;
import com.peltevo.carpooltaxi.driver.bean.TodayOrderCountBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import net.calronix.lazy.repository.net.dto.MyInfoBean;

import org.apache.http.Header;

/**
 * 描述: (行程结束界面)
 */
public class TravelFinishActivity extends BaseActivity implements View.OnClickListener, SlideButton.SlideListener {

    private TitleView mTitleView;
    private TextView mTvPrimary;
    private TextView mTvSecondary;

    private SlideButton mBtnBottom;

    private MyHandler mHandler;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views use it.
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_travel_finish);
        if (mHandler == null) {
            mHandler = new MyHandler();
        }
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitle(R.string.title_travel_finish);
        // The back arrow is hidden, which leaves the slide button as the on-screen way out.
        mTitleView.setTitleBackVisibility(View.GONE);

        mTvPrimary = (TextView) findViewById(R.id.tv_primary_finish_travel);
        mTvSecondary = (TextView) findViewById(R.id.tv_secondary_finish_travel);

        mBtnBottom = (SlideButton) findViewById(R.id.btn_set_order_date_bill);
        mBtnBottom.setOnSlideListner(this);
        // Both requests start at once and their callbacks may arrive in either order; each one
        // writes only its own text view.
        requestData();
        // 查询今日接单数
        getTodayOrderCount();
    }

    /* 业务逻辑 */
    private void requestData() {
        // Both callbacks close the wait dialog, so a response of either kind dismisses it.
        WaitingTask.showWait(this);
        NetAdapter.getMyInfo(this, new AsyncStringHandler() {

            @Override public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                WaitingTask.closeDialog();
                MyInfoBean myInfoBean = App.getInstance().getBeanFromJson(responseBody, MyInfoBean.class);
                // A parsed response without success shows its tip and closes the screen, just as a
                // network failure does, so the screen stays open only when the name could be
                // shown.
                if (myInfoBean.isResultSuccess()) {
                    mTvPrimary.setText(getString(R.string.travel_finish_primary, myInfoBean.getName(TravelFinishActivity.this)));
                } else {
                    CPDUtil.toastUser(TravelFinishActivity.this, myInfoBean.getShowTip(TravelFinishActivity.this));
                    finish();
                }
            }

            @Override public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(TravelFinishActivity.this, R.string.retry_network_connect);
                finish();
            }
        });
    }

    /**
     * 得到司机今日接单数
     */
    private void getTodayOrderCount() {
        NetAdapter.getDriverTodayPeopleByGotime(this, new AsyncStringHandler() {

            @Override public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // A network failure here shows the tip of a new, empty HeDanDriverList rather than
                // a response message, and the screen stays open.
                CPDUtil.toastUser(TravelFinishActivity.this, new HeDanDriverList().getShowTip(TravelFinishActivity.this));
            }

            @Override public void onSuccess(int arg0, Header[] arg1, String arg2) {
                TodayOrderCountBean todayOrderCountBean = App.getInstance().getBeanFromJson(arg2, TodayOrderCountBean.class);
                if (todayOrderCountBean.isResultSuccess()) {
                    // The count is formatted into a string resource and passed through
                    // Html.fromHtml, so markup in that resource renders as styled text.
                    mTvSecondary.setText(Html.fromHtml(getString(R.string.travel_finish_secondary, todayOrderCountBean.count)));
                } else {
                    CPDUtil.toastUser(TravelFinishActivity.this, todayOrderCountBean.getShowTip(TravelFinishActivity.this));
                }
            }

        });

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        }

    }

    class MyHandler extends Handler {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Completing the slide is what closes this screen.
     */
    @Override public void slideOver() {
        finish();
    }

    @Override public void slideRestart() {

    }
}
