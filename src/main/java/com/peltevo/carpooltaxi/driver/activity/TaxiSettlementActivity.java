/*
 * Shows the fare breakdown for a finished city-taxi trip and hands the order on to payment.
 * onCreate reads the order from the intent, requests the settlement price once and starts a
 * two-second poll of the order. Each successful poll reply replaces mOrder and redraws the trip
 * figures, and the screen closes once the order turns complete. A priced fare of exactly zero
 * redirects to TaxiCustomSettlementActivity. Sliding the pay button either opens TaxiPay2Activity
 * with the order and settlement, or, when NetAdapter.isGoneView() is true, confirms payment here
 * through surePay.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.widget.ImageDialog;
import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderInfo;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiSettlementInfo;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.utils.AppUtils;

import org.apache.http.Header;

import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_COMPLETE;

/**
 * 行程结束，开始计费，费用结算
 */
public class TaxiSettlementActivity extends BaseActivity implements View.OnClickListener, SlideButton.SlideListener {
    /**
     * Labels redrawn by refreshView; mTvPayStatus is written only by refreshPayStatus.
     */
    private TextView mTvDistance, mTvBasePrice,
            mTvWaitPrice, mTvWaitTime, mTvAddPrice,
            mTvTotalPrice, mTvSlowSpeedTime, mTvSlowSpeedPrice, mTvPayStatus;
    private SlideButton mBtnPay;
    /**
     * Starts as the intent's "order" extra and is replaced by each successful poll reply. So
     * refreshView, slideOver and surePay all use the latest server copy.
     */
    private CityTaxiOrderList.CityTaxiOrder mOrder;
    private Runnable mRefreshDataRunnable;
    private MyHandler mHandler;
    /**
     * Null until getSettlementInfo succeeds. While it is null, refreshView shows zero amounts, and
     * slideOver passes whatever value it holds at that moment.
     */
    private CityTaxiSettlementInfo mSettlementInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MyHandler();
        setContentView(R.layout.module_simulationorder_activity_taxi_settlement);
        mOrder = (CityTaxiOrderList.CityTaxiOrder) getIntent().getSerializableExtra("order");

        mTvPayStatus = findViewById(R.id.tv_pay_status);
        mTvDistance = findViewById(R.id.tv_distance);
        mTvBasePrice = findViewById(R.id.tv_base_price);
        mTvWaitPrice = findViewById(R.id.tv_wait_price);
        mTvWaitTime = findViewById(R.id.tv_wait_time);
        mTvAddPrice = findViewById(R.id.tv_add_price);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        mTvSlowSpeedTime = findViewById(R.id.tv_slow_speed_time);
        mTvSlowSpeedPrice = findViewById(R.id.tv_slow_speed_price);
        // The guide layout is hidden in both branches. The click listener that opens the guide
        // image is attached only when the "goneview" app value is false.
        if (!AppUtils.getApp().getValue("goneview", false)) {
            findViewById(R.id.layout_novice_guide).setVisibility(View.GONE);
            findViewById(R.id.layout_novice_guide).setOnClickListener(this);
        } else {
            findViewById(R.id.layout_novice_guide).setVisibility(View.GONE);
        }
        mBtnPay = findViewById(R.id.btn_pay);
        mBtnPay.setOnSlideListner(this);
        // Startup order: the price request (behind a wait dialog), the first poll, then a check of
        // the intent order's status. If that order is already complete, the screen finishes at
        // once while both requests are still outstanding.
        getSettlementInfo(mOrder);
        startRefreshData();
        refreshPayStatus(mOrder);
        // In this mode the slide button is labelled as confirming receipt, which matches slideOver
        // calling surePay directly.
        if (NetAdapter.isGoneView()) {
            mBtnPay.setCoverText("确认收款");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback ends the poll loop, because each step schedules the next
        // only when it runs.
        if (mHandler != null && mRefreshDataRunnable != null) {
            mHandler.removeCallbacks(mRefreshDataRunnable);
        }
    }

    /**
     * Fetches the order now, then schedules itself again 2000 ms later on mHandler, giving one
     * poll about every two seconds until onDestroy removes the callback.
     */
    private void startRefreshData() {
        getOrderInfo(mOrder);
        mRefreshDataRunnable = new Runnable() {

            @Override
            public void run() {
                startRefreshData();
            }
        };
        mHandler.postDelayed(mRefreshDataRunnable, 2000);
    }

    /**
     * Trip figures always come from mOrder. The distance goes to CPDUtil.mToKm as an int, and the
     * wait and slow-speed seconds go through CPDUtil.formatSeconds2. It is called after the price
     * reply and after every poll reply, so a poll that lands before the price shows the zero fares
     * below.
     */
    private void refreshView() {
        mTvDistance.setText(getString(R.string.taxi_settlement_item_distance,
                CPDUtil.mToKm(mOrder.distance.intValue())));
        mTvWaitTime.setText(getString(
                R.string.taxi_settlement_item_wait_time, CPDUtil
                        .formatSeconds2(mOrder.waitTime)));
        mTvSlowSpeedTime.setText(getString(
                R.string.taxi_settlement_item_slow_speed_time, CPDUtil
                        .formatSeconds2(mOrder.slowSpeedTime)));
        if (mSettlementInfo != null) {
            // A fare above zero is shown as the total; zero or below shows the custom-settlement
            // text. getSettlementInfo redirects only on exactly 0, so a negative fare stays on
            // this screen with the custom text.
            if (mSettlementInfo.fare > 0) {
                mTvTotalPrice.setText(getString(
                        R.string.taxi_settlement_item_total_price, CPDUtil
                                .fenToYuan(mSettlementInfo.fare)));
            } else {
                mTvTotalPrice.setText(R.string.taxi_settlement_custom);
            }
            mTvBasePrice.setText(getString(
                    R.string.taxi_settlement_item_base_price, CPDUtil
                            .fenToYuan(mSettlementInfo.baseFare)));
            mTvAddPrice.setText(getString(
                    R.string.taxi_settlement_item_add_price, CPDUtil
                            .fenToYuan(mSettlementInfo.addFare)));
            mTvWaitPrice.setText(getString(
                    R.string.taxi_settlement_item_wait_price, CPDUtil
                            .fenToYuan(mSettlementInfo.waitFare)));
            mTvSlowSpeedPrice.setText(getString(
                    R.string.taxi_settlement_item_slow_speed_price, CPDUtil
                            .fenToYuan(mSettlementInfo.slowSpeedFare)));
        } else {
            // Until the price arrives, every amount shows CPDUtil.fenToYuan(0).
            mTvTotalPrice.setText(getString(
                    R.string.taxi_settlement_item_total_price, CPDUtil
                            .fenToYuan(0)));
            mTvBasePrice.setText(getString(
                    R.string.taxi_settlement_item_base_price, CPDUtil
                            .fenToYuan(0)));
            mTvAddPrice.setText(getString(
                    R.string.taxi_settlement_item_add_price, CPDUtil
                            .fenToYuan(0)));
            mTvWaitPrice.setText(getString(
                    R.string.taxi_settlement_item_wait_price, CPDUtil
                            .fenToYuan(0)));
            mTvSlowSpeedPrice.setText(getString(
                    R.string.taxi_settlement_item_slow_speed_price, CPDUtil
                            .fenToYuan(0)));
        }

    }

    /**
     * The parameter shadows the field. On completion the status text and colour change, the paid
     * sound plays and the screen finishes. Any other status rewrites the waiting-for-payment text
     * on every poll.
     */
    private void refreshPayStatus(CityTaxiOrderList.CityTaxiOrder mOrder) {
        if (mOrder == null) {
            return;
        }
        // 支付完成了
        if (mOrder.status == ORDER_STATUS_COMPLETE) {
            mTvPayStatus.setText(R.string.pay_status_finish);
            mTvPayStatus.setBackgroundColor(getResources().getColor(R.color.taxi_btn_bg));
            App.getInstance().doPlaySound(R.raw.taxi_have_paid, false);
            finish();
        } else {
            mTvPayStatus.setText(R.string.pay_status_wait_pay);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_novice_guide:
                new ImageDialog(this).setImageRes(R.drawable.bg_novice_guide).show();
                break;
            default:
                break;
        }
    }

    /**
     * By default it hands the current order and settlement to TaxiPay2Activity and finishes, which
     * also stops the poll through onDestroy. When isGoneView() is true, the payment is confirmed
     * on this screen instead.
     */
    @Override
    public void slideOver() {
        if (!NetAdapter.isGoneView()) {
            Intent intent = new Intent(TaxiSettlementActivity.this, TaxiPay2Activity.class);
            intent.putExtra("order", mOrder);
            intent.putExtra("settlementInfo", mSettlementInfo);
            startActivity(intent);
            finish();
        } else {
            surePay(mOrder);
        }
    }

    @Override
    public void slideRestart() {

    }

    /**
     * Sends the same confirmation request as the QR payment screen: status value 6, the real end
     * coordinates, the integer distance, and the wait and slow-speed times. A parsed successful
     * reply speaks a paid notice through App.addTextAsTts and finishes. Any other parsed reply
     * only shows its tip, and an unparsable one shows the retry toast.
     */
    private void surePay(CityTaxiOrderList.CityTaxiOrder order) {
        WaitingTask.showWait(this);
        NetAdapter.cityTaxiUpdateOrderStatus(this, order.id, 6,
                order.realEndAddrLng, order.realEndAddrLat, order.distance.intValue(),
                order.waitTime, order.slowSpeedTime, new AsyncStringHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String data, Throwable tr) {
                        CPDUtil.toastUser(TaxiSettlementActivity.this,
                                R.string.retry_network_connect);
                        WaitingTask.closeDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String data) {
                        WaitingTask.closeDialog();
                        BaseBean bean = App.getInstance().getBeanFromJson(data,
                                BaseBean.class);
                        if (bean != null) {
                            CPDUtil.toastUser(TaxiSettlementActivity.this,
                                    bean.getShowTip(TaxiSettlementActivity.this));
                            if (bean.isResultSuccess()) {
                                App.getInstance().addTextAsTts(getApplicationContext(), "订单已支付成功");
                                finish();
                            }
                        } else {
                            CPDUtil.toastUser(TaxiSettlementActivity.this,
                                    R.string.retry_network_connect);
                        }
                    }
                });
    }

    /**
     * Asks the server to price the trip from the order's distance, wait time and slow-speed time,
     * with 1 as the final argument, behind a wait dialog. A network failure or an unsuccessful
     * result finishes the screen with a toast.
     */
    private void getSettlementInfo(CityTaxiOrderList.CityTaxiOrder order) {
        WaitingTask.showWait(this);
        NetAdapter.getCityTaxiOrderPrice(this, order.id, order.distance,
                order.waitTime, order.slowSpeedTime, 1,
                new AsyncStringHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String data, Throwable tr) {
                        WaitingTask.closeDialog();
                        CPDUtil.toastUser(TaxiSettlementActivity.this,
                                R.string.retry_network_connect);
                        finish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String data) {
                        WaitingTask.closeDialog();
                        CityTaxiSettlementInfo result = App.getInstance()
                                .getBeanFromJson(data,
                                        CityTaxiSettlementInfo.class);
                        if (result.isResultSuccess()) {
                            mSettlementInfo = result;
                            refreshView();
                            // A fare of exactly 0 sets priceflag to 2 on the order and forwards it
                            // to TaxiCustomSettlementActivity. refreshView has already drawn the
                            // amounts by then.
                            if (mSettlementInfo.fare == 0) {
                                // 费用为0时转到自定义结算
                                mOrder.priceflag = 2;
                                Intent intent = new Intent(TaxiSettlementActivity.this, TaxiCustomSettlementActivity.class);
                                intent.putExtra("order", mOrder);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            CPDUtil.toastUser(TaxiSettlementActivity.this,
                                    result.getShowTip(TaxiSettlementActivity.this));
                            finish();
                        }
                    }
                });
    }

    /**
     * Poll step. On success it overwrites mOrder with the server's copy, checks for completion,
     * then redraws; the redraw still runs after finish() has been requested. A failure or an
     * unsuccessful reply finishes the screen, so one bad poll closes the settlement page.
     */
    private void getOrderInfo(CityTaxiOrderList.CityTaxiOrder order) {
        NetAdapter.getCityTaxiOrderInfo(this, order.id,
                new AsyncStringHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String data, Throwable tr) {
                        CPDUtil.toastUser(TaxiSettlementActivity.this,
                                R.string.retry_network_connect);
                        finish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String data) {
                        CityTaxiOrderInfo result = App.getInstance()
                                .getBeanFromJson(data, CityTaxiOrderInfo.class);
                        if (result != null && result.isResultSuccess()) {
                            mOrder = result.data;
                            refreshPayStatus(result.data);
                            refreshView();
                        } else {
                            CPDUtil.toastUser(TaxiSettlementActivity.this,
                                    R.string.retry_network_connect);
                            finish();
                        }
                    }
                });
    }

    /**
     * Created in onCreate, so it is bound to the main thread's looper and the poll runs there.
     * handleMessage adds nothing to Handler's default.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
