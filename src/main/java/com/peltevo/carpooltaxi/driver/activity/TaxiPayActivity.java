/*
 * Shows a payment QR code for a finished city-taxi order and waits until the order is paid.
 * onCreate reads the order and its settlement from the intent and draws the QR code from the
 * settlement's pay URL. It then starts a poll that fetches the order every two seconds and closes
 * the screen once the server reports it complete. The driver can also confirm payment by hand
 * through surePay, or leave. The activity is registered with PayNotifyCenter from onCreate until
 * onDestroy, and onNewPayResult handles payment results passed in as BaseResp.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderInfo;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiSettlementInfo;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.bean.WxPayBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.QRCodeUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.wxapi.PayNotifyCenter;
import com.peltevo.carpooltaxi.driver.wxapi.PayObserve;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_COMPLETE;

/**
 * 二维码支付
 */
public class TaxiPayActivity extends BaseActivity implements View.OnClickListener, PayObserve {
    private TextView mTvTotalPrice, mTvPhone;
    private ImageView mIvQrcode;
    private Button mBtnSurePay, mBtnNotPay;

    /**
     * Order from the "order" extra. It is only assigned in onCreate, so surePay always sends the
     * values the screen was opened with, not polled ones.
     */
    private CityTaxiOrderList.CityTaxiOrder mOrder;
    /**
     * Must be present in the intent, because onCreate reads its fare and payurl directly.
     */
    private CityTaxiSettlementInfo mSettlementInfo;
    /**
     * The latest poll step. Each run posts a fresh Runnable, so this always holds the only pending
     * callback, and onDestroy removes it.
     */
    private Runnable mRefreshDataRunnable;
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MyHandler();
        setContentView(R.layout.activity_taxi_pay);

        mOrder = (CityTaxiOrderList.CityTaxiOrder) getIntent().getSerializableExtra("order");
        mSettlementInfo = (CityTaxiSettlementInfo) getIntent().getSerializableExtra("settlementInfo");
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mBtnSurePay = (Button) findViewById(R.id.btn_sure_pay);
        mBtnNotPay = (Button) findViewById(R.id.btn_not_pay);

        mBtnSurePay.setOnClickListener(this);
        mBtnNotPay.setOnClickListener(this);

        // A fare above zero shows as "¥" plus CPDUtil.fenToYuan(fare). A zero or negative fare
        // shows the custom-settlement text instead. Both are followed by the paying hint.
        if (mSettlementInfo.fare > 0) {
            mTvTotalPrice.setText("¥" + CPDUtil.fenToYuan(mSettlementInfo.fare) + "支付中...");
        } else {
            mTvTotalPrice.setText(getString(R.string.taxi_settlement_custom) + "，支付中...");
        }
        mTvPhone.setText(mOrder.getShowPhone());

        // 计算二维码宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvQrcode.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The code is drawn square at the screen width less the view's horizontal margins. For
        // example, a 1080 px screen with 40 px margins on each side gives a 1000 x 1000 bitmap.
        // The cast above requires iv_qrcode to sit in a LinearLayout.
        int widthPx = metrics.widthPixels - params.leftMargin - params.rightMargin;
        Bitmap bitmap = QRCodeUtil.createQRImage2(mSettlementInfo.payurl, widthPx, widthPx, null);
        mIvQrcode.setImageBitmap(bitmap);
        // Polling starts before the local status check. So if the intent order is already
        // complete, one fetch is still sent before finish() ends the screen.
        startRefreshData();
        refreshPayStatus(mOrder);
        PayNotifyCenter.getPayNotifyCenter().addObserve(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayNotifyCenter.getPayNotifyCenter().removeObserve(this);
        // Removing the pending callback ends the two-second loop, because each step schedules the
        // next one only when it runs.
        if (mHandler != null && mRefreshDataRunnable != null) {
            mHandler.removeCallbacks(mRefreshDataRunnable);
        }
    }

    /**
     * Fetches the order now, then schedules itself again 2000 ms later on mHandler. This gives one
     * fetch about every two seconds until the callback is removed.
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
     * The parameter shadows the field, so it works on whichever order is passed: the intent copy
     * or a polled one. A null order is ignored. Any status other than ORDER_STATUS_COMPLETE leaves
     * the screen open. Completion plays the paid sound once and closes the screen.
     */
    private void refreshPayStatus(CityTaxiOrderList.CityTaxiOrder mOrder) {
        if (mOrder == null) {
            return;
        }
        // 支付完成了
        if (mOrder.status == ORDER_STATUS_COMPLETE) {
            App.getInstance().doPlaySound(R.raw.taxi_have_paid, false);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_pay:
                surePay(mOrder);
                break;
            case R.id.btn_not_pay:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A network failure, an unparsable body or an unsuccessful result each end the screen with a
     * retry toast, so one bad poll closes the payment page. A good reply only feeds
     * refreshPayStatus and leaves mOrder unchanged.
     */
    private void getOrderInfo(CityTaxiOrderList.CityTaxiOrder order) {
        NetAdapter.getCityTaxiOrderInfo(this, order.id,
                new AsyncStringHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String data, Throwable tr) {
                        CPDUtil.toastUser(TaxiPayActivity.this,
                                R.string.retry_network_connect);
                        finish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String data) {
                        CityTaxiOrderInfo info = App.getInstance()
                                .getBeanFromJson(data, CityTaxiOrderInfo.class);
                        if (info != null && info.isResultSuccess()) {
                            refreshPayStatus(info.data);
                        } else {
                            CPDUtil.toastUser(TaxiPayActivity.this,
                                    R.string.retry_network_connect);
                            finish();
                        }
                    }
                });
    }

    /**
     * Manual confirmation. It sends status value 6 with the order's real end coordinates, its
     * distance truncated to an int, its wait time and its slow-speed time. Both callbacks close
     * the wait dialog. Only a parsed, successful reply plays the paid sound and finishes; other
     * replies show a toast and keep the screen open.
     */
    private void surePay(CityTaxiOrderList.CityTaxiOrder order) {
        WaitingTask.showWait(this);
        NetAdapter.cityTaxiUpdateOrderStatus(this, order.id, 6,
                order.realEndAddrLng, order.realEndAddrLat, order.distance.intValue(),
                order.waitTime, order.slowSpeedTime, new AsyncStringHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String data, Throwable tr) {
                        CPDUtil.toastUser(TaxiPayActivity.this,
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
                            CPDUtil.toastUser(TaxiPayActivity.this,
                                    bean.getShowTip(TaxiPayActivity.this));
                            if (bean.isResultSuccess()) {
                                App.getInstance().doPlaySound(R.raw.taxi_have_paid, false);
                                finish();
                            }
                        } else {
                            CPDUtil.toastUser(TaxiPayActivity.this,
                                    R.string.retry_network_connect);
                        }

                    }
                });
    }

    /**
     * 司机帮乘客支付
     */
    protected void driverPayOrder(UserOrderBean orderBean, String payMode, String payAmount, String payTips, String privilege) {
        // Requests payment for orderBean.orderid with the given amount, mode, tips and privilege,
        // and an empty string as the last argument. The wait dialog stays up until either callback
        // runs.
        WaitingTask.showWait(this);
        NetAdapter.driverPayOrder(this, orderBean.orderid, payAmount, payMode, payTips, privilege, "", new AsyncStringHandler() {

            @Override
            public void onSuccess(int arg0, org.apache.http.Header[] arg1, String arg2) {
                WaitingTask.closeDialog();
                WxPayBean bean = App.getInstance().getBeanFromJson(arg2, WxPayBean.class);
                if (bean.isResultSuccess()) {
                    // When noNeedPay() is true, only a success toast is shown. Otherwise the reply
                    // supplies the app id and the PayReq fields for the IWXAPI client.
                    if (bean.noNeedPay()) {
                        CPDUtil.toastUser(TaxiPayActivity.this, "支付成功，该订单无需支付");
                    } else {
                        IWXAPI api = WXAPIFactory.createWXAPI(TaxiPayActivity.this, null);
                        // The registerApp and sendReq return values, and req.checkArgs(), are only
                        // written to the log. They do not change the flow; the payment outcome is
                        // handled in onNewPayResult.
                        boolean isSuccess = api.registerApp(bean.appid);
                        PayReq req = bean.generateWxPayReq();
                        boolean res = api.sendReq(req);
                        YYUtil.err("IWXAPI registerApp " + isSuccess + " sendReq return " + res + "," + req.checkArgs() + "。 " + bean.toString());
                    }
                } else {
                    CPDUtil.toastUser(TaxiPayActivity.this, bean.getShowTip(TaxiPayActivity.this));
                }
            }

            @Override
            public void onFailure(int arg0, org.apache.http.Header[] arg1, String arg2, Throwable arg3) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(TaxiPayActivity.this, R.string.retry_network_connect);
            }
        });
    }

    @Override
    public void onNewPayResult(BaseResp resp) {
        // Only ERR_OK calls finishDriverPayOrder(true). User cancel, ERR_COMM and every other code
        // just show a toast and keep the screen open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //  支付成功
                YYUtil.toastUser(TaxiPayActivity.this, "支付成功");
                finishDriverPayOrder(true);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //  支付取消
                YYUtil.toastUser(TaxiPayActivity.this, "支付被取消");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                //  支付失败
                YYUtil.toastUser(TaxiPayActivity.this, "支付失败");
                break;
            default:
                //  支付错误
                YYUtil.toastUser(TaxiPayActivity.this, "支付发生错误");
                break;
        }
    }

    /**
     * Empty hook that subclasses can override to act on a successful payment result.
     */
    protected void finishDriverPayOrder(boolean isSuccess) {
    }

    /**
     * Created in onCreate, so it is bound to the main thread's looper and the poll callbacks run
     * there. handleMessage adds nothing to Handler's default.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
