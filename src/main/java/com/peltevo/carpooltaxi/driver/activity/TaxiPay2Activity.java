/*
 * Shows the fare breakdown for a finished city-taxi order and tracks whether the passenger has
 * paid, letting the driver confirm an offline payment or mark the order as TaoDan. onCreate reads
 * the order from the intent, fetches the settlement price once and starts a two-second polling
 * loop on getOrderInfo. Successful poll results and the price result both feed refreshPayStatus,
 * which picks the status texts and visible buttons from the order status, isGoneView, orderType,
 * priceflag and the fare. surePay reports the order to the server and, on success, marks it
 * complete locally. The activity also registers with PayNotifyCenter so onNewPayResult receives
 * outcomes of pay requests sent through the WeChat SDK in driverPayOrder; onDestroy unregisters it
 * and stops the polling and the reward-dialog timer.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.widget.ImageDialog;
import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderInfo;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiSettlementInfo;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.bean.WxPayBean;
import com.peltevo.carpooltaxi.driver.dialog.QueueDriverOpenAppTipDialog;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.wxapi.PayNotifyCenter;
import com.peltevo.carpooltaxi.driver.wxapi.PayObserve;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;

import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_COMPLETE;

/**
 * 专车订单支付界面（显示计费详情与乘客付款状态，确认收款）
 */
public class TaxiPay2Activity extends BaseActivity implements View.OnClickListener, PayObserve {

    private TextView mTvPayType;        // 其他支付方式
    private ImageView mIvPayStatus;     // 支付状态图标
    private TextView mTvPayStatusTitle; // 支付状态标题
    private TextView mTvPayStatusDesc;  // 支付状态描述
    private TextView mTvTaoDanWarn;     // 逃单警告
    private TextView mTvTd;             // 点击逃单

    private View mLlPriceDetail;           // 显示价格详情布局
    private SlideButton mBtnStartWork;    // 开始接单按钮
    private TextView mTvTryAgainGetPriceDetail; // 重新获取价格详情
    private TextView mTvDistance;         // 本次行程路程
    private TextView mTvBasePrice;        // 基础费用
    private TextView mTvWaitPrice;        // 等候费用
    private TextView mTvWaitTime;         // 等候时长
    private TextView mTvSlowSpeedTime;    // 慢速时长
    private TextView mTvAddPrice;         // 附加费用
    private TextView mTvTotalPrice;       // 合计费用
    /**
     * Shows the slow-speed fee from the settlement info; filled in refreshView like the other fee
     * rows.
     */
    private TextView mTvSlowSpeedPrice;


    private CityTaxiOrderList.CityTaxiOrder mOrder;    // 专车订单
    /**
     * Holds the only pending poll callback; each run replaces it with a new one, so removing this
     * single reference in onDestroy ends the whole loop.
     */
    private Runnable mRefreshDataRunnable;

    private MyHandler mHandler;                                       // 用于定时刷新订单状态

    private boolean isPlaySound = false;    // 是否已播报支付成功语音
    private CityTaxiSettlementInfo mSettlementInfo;   // 打表信息
    private boolean isTaoDan = false;      // 是否逃单了
    /**
     * Reward notice from showRewardDialog; while it is visible it is reused, so a new tip replaces
     * the message instead of stacking dialogs.
     */
    private AlertDialog rewardDialog;
    /**
     * Ten-second auto-dismiss timer for rewardDialog; it is disposed when the dialog is closed by
     * hand, when a new tip restarts it, or when the activity is destroyed.
     */
    private Disposable disposable;

    private boolean isTaxiCustomSettlementActivity = false;   // 是否是从 自定义结算界面来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before startRefreshData posts to it further down.
        mHandler = new MyHandler();
        setContentView(R.layout.activity_taxi_pay2);

        // The order arrives as a Serializable extra; this same object is later changed (priceflag,
        // status) and handed on to TaxiCustomSettlementActivity.
        mOrder = (CityTaxiOrderList.CityTaxiOrder) getIntent().getSerializableExtra("order");
        isTaxiCustomSettlementActivity = getIntent().getBooleanExtra("isTaxiCustomSettlementActivity", false);
        // Every request below needs the order id, so without an order the screen closes at once.
        if (mOrder == null) {
            ToastUtils.showShort("订单数据读取失败，请提醒乘客及时支付！");
            this.finish();
            return;
        }

        mIvPayStatus = (ImageView) findViewById(R.id.iv_pay_status);
        mTvTd = (TextView) findViewById(R.id.tv_td);
        mTvTd.setOnClickListener(this);
        mTvPayStatusTitle = (TextView) findViewById(R.id.tv_pay_status_title);
        mTvPayStatusDesc = (TextView) findViewById(R.id.tv_pay_status_desc);
        mTvTaoDanWarn = (TextView) findViewById(R.id.tv_taodan_warn);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvPayType.setOnClickListener(this);
        mBtnStartWork = (SlideButton) findViewById(R.id.btn_start_work);
        // Sliding to the end confirms receipt through surePay when isGoneView is true; otherwise
        // it simply leaves the screen.
        mBtnStartWork.setOnSlideListner(new SlideButton.SlideListener() {
            @Override
            public void slideOver() {
                if (NetAdapter.isGoneView()) {
                    surePay(mOrder);
                } else {
                    finish();
                }
            }

            @Override
            public void slideRestart() {
            }
        });

        mTvTryAgainGetPriceDetail = (TextView) findViewById(R.id.tv_try_again_get_price_detail);
        mTvTryAgainGetPriceDetail.setOnClickListener(this);
        mLlPriceDetail = findViewById(R.id.ll_price_detail);
        mTvDistance = (TextView) findViewById(R.id.tv_distance);
        mTvBasePrice = (TextView) findViewById(R.id.tv_base_price);
        mTvWaitPrice = (TextView) findViewById(R.id.tv_wait_price);
        mTvWaitTime = (TextView) findViewById(R.id.tv_wait_time);
        mTvAddPrice = (TextView) findViewById(R.id.tv_add_price);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mTvSlowSpeedTime = (TextView) findViewById(R.id.tv_slow_speed_time);
        mTvSlowSpeedPrice = (TextView) findViewById(R.id.tv_slow_speed_price);

        // With isGoneView true the slide button starts visible as a confirm-receipt control;
        // otherwise refreshPayStatus decides its visibility later.
        if (NetAdapter.isGoneView()) {
            mBtnStartWork.setCoverText("确认收款");
            mBtnStartWork.setVisibility(View.VISIBLE);
        }

        // Polling starts before the price is known; until mSettlementInfo is set, refreshPayStatus
        // treats the fare as not positive.
        startRefreshData();

        getSettlementInfo(mOrder);
        // Registered last so pay results can reach this screen; removed again in onDestroy.
        PayNotifyCenter.getPayNotifyCenter().addObserve(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayNotifyCenter.getPayNotifyCenter().removeObserve(this);
        // Removing the pending callback stops getOrderInfo from firing every two seconds after the
        // activity is gone.
        if (mHandler != null && mRefreshDataRunnable != null) {
            mHandler.removeCallbacks(mRefreshDataRunnable);
        }
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }

        // Stops the auto-dismiss timer so its callback cannot touch the dialog fields after
        // destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Each call sends one getOrderInfo request and schedules the next call 2000 ms later on
     * mHandler. The loop therefore runs until onDestroy removes the callback, which also happens
     * when getOrderInfo finishes the activity.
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

    // 支付状态值变化时改变UI显示
    private void refreshPayStatus(CityTaxiOrderList.CityTaxiOrder order) {
        // Once TaoDan is set it overrides every server status: later polls keep redrawing the
        // TaoDan state and the success state is never shown.
        if (isTaoDan) {
            refreshPayStatusForTaoDan();
            return;
        }
        // A successful response without data passes null here and leaves the screen unchanged.
        if (order == null)
            return;

        // Completed order: hide the pay-type and TaoDan controls and show the slide button so the
        // driver can move on.
        if (order.status == ORDER_STATUS_COMPLETE) {
            // Polling calls this every two seconds while the order stays complete, so the flag
            // limits the spoken notice to one announcement.
            if (!isPlaySound) {
                //支付语音播报
                App.getInstance().addTextAsTts(getApplicationContext(), "订单已支付成功");
                isPlaySound = true;
            }

            mTvPayType.setVisibility(View.GONE);
            mTvTd.setVisibility(View.GONE);
            mBtnStartWork.setVisibility(View.VISIBLE);

            //支付成功，提示用户司机可接单
            showQueueDriverOpenAppTipDialog();

            AppUtils.getApp().getValue("goneview", false);
            mIvPayStatus.setVisibility(View.VISIBLE);
            mIvPayStatus.setImageResource(R.drawable.ic_pay_status_success);
            mTvPayStatusTitle.setText("乘客付款成功");
            mTvPayStatusDesc.setText("本次车费已充值到账");
            mTvTaoDanWarn.setVisibility(View.GONE);
        } else {
            // Not yet complete: show the pay-type button and the TaoDan warning, hide the slide
            // button; the status texts come from the branches below.
            mTvPayType.setVisibility(View.VISIBLE);
            mBtnStartWork.setVisibility(View.GONE);
            mIvPayStatus.setImageResource(R.drawable.ic_pay_status_wait);
            mTvTaoDanWarn.setVisibility(View.VISIBLE);

            // Only with isGoneView false and orderType other than 4 does the screen wait for an
            // online payment; otherwise it asks for offline payment and offers the TaoDan link.
            if (!NetAdapter.isGoneView() && order.orderType != 4) {

                // 如果不是从自定义结算过来，且不是议价订单
                if (!isTaxiCustomSettlementActivity && mOrder.priceflag != 2) {
                    // 计费大于0
                    if (mSettlementInfo != null && mSettlementInfo.fare > 0) {
                        mIvPayStatus.setVisibility(View.VISIBLE);
                        mTvPayStatusTitle.setText("等待乘客微信支付");
                        mTvPayStatusDesc.setText("催乘客及时付款");
                    } else { // 计费小于1分，提醒用户选择其他支付方式
                        // Reached for a fare of zero or below, and also while mSettlementInfo is
                        // still null during the first polls.
                        mIvPayStatus.setVisibility(View.GONE);
                        mTvPayStatusTitle.setText("请选择其他付款方式");
                        mTvPayStatusDesc.setText("议价只能线下收款");
                    }
                } else {  // 自定义结算或议价订单，等待乘客微信支付
                    mIvPayStatus.setVisibility(View.VISIBLE);
                    mTvPayStatusTitle.setText("等待乘客微信支付");
                    mTvPayStatusDesc.setText("催乘客及时付款");
                }
            } else {
                // The pay-type button becomes a confirm-receipt button; onClick sends it straight
                // to surePay because this branch only runs when isGoneView is true or orderType is
                // 4.
                mTvPayStatusTitle.setText("等待乘客线下付款");
                mTvPayType.setText("确认收款");
                mTvPayType.setBackgroundResource(R.drawable.taxi_bg_btn_default);
                mTvTd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Changes only the local display; no request is sent, and the slide button stays visible so
     * the driver can still slide on.
     */
    private void refreshPayStatusForTaoDan() {
        mTvPayType.setVisibility(View.GONE);
        mTvTd.setVisibility(View.GONE);
        mBtnStartWork.setVisibility(View.VISIBLE);
        mIvPayStatus.setVisibility(View.VISIBLE);
        mIvPayStatus.setImageResource(R.drawable.ic_pay_status_fail);
        mTvPayStatusTitle.setText("乘客逃单");
        mTvPayStatusDesc.setText("催乘客及时付款");
    }

    /**
     * 获取打表费用
     */
    private void getSettlementInfo(final CityTaxiOrderList.CityTaxiOrder order) {

        // The wait dialog covers the screen until the price request returns; both callbacks close
        // it.
        WaitingTask.showWait(this);

        // The server prices the trip from the order's distance, wait time and slow-speed time.
        NetAdapter.getCityTaxiOrderPrice(this, order.id,
                order.distance, order.waitTime, order.slowSpeedTime,
                1, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable aThrowable) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(TaxiPay2Activity.this, R.string.retry_network_connect);
                // The retry link lets the driver run getSettlementInfo again through onClick.
                mTvTryAgainGetPriceDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String responseString) {
                WaitingTask.closeDialog();
                CityTaxiSettlementInfo bean = App.getInstance().getBeanFromJson(
                        responseString, CityTaxiSettlementInfo.class);
                if (bean.isResultSuccess()) {
                    mTvTryAgainGetPriceDetail.setVisibility(View.GONE);
                    mSettlementInfo = bean;
                    // Price rows and the pay status are redrawn at once, so the status text
                    // reflects the fare without waiting for the next poll.
                    refreshView();
                    refreshPayStatus(order);
                    if (!isTaxiCustomSettlementActivity) {  // 判断是的从自定义打表界面过来的
                        // A fare of exactly 0 sets priceflag to 2, hands the order to
                        // TaxiCustomSettlementActivity and closes this screen. Coming from that
                        // screen skips this check, so the two screens cannot keep sending the
                        // order back and forth.
                        if (mSettlementInfo.fare == 0) {
                            mOrder.priceflag = 2;
                            Intent i = new Intent(TaxiPay2Activity.this, TaxiCustomSettlementActivity.class);
                            i.putExtra("order", mOrder);
                            startActivity(i);
                            finish();
                        } else {
                            // The breakdown is made visible only for a non-zero fare reached
                            // directly, never by this code when arriving from the
                            // custom-settlement screen.
                            mLlPriceDetail.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A failed result keeps the previous settlement info (null on first load) and
                    // offers the retry link with the server's tip.
                    mTvTryAgainGetPriceDetail.setVisibility(View.VISIBLE);
                    CPDUtil.toastUser(TaxiPay2Activity.this, bean.getShowTip(TaxiPay2Activity.this));
                }
            }
        });
    }

    /**
     * Distance, wait time and slow-speed time come from the order itself, while the fee rows come
     * from mSettlementInfo.
     */
    private void refreshView() {
        mTvDistance.setText(getString(R.string.taxi_settlement_item_distance,
                CPDUtil.mToKm(mOrder.distance.intValue())));
        mTvWaitTime.setText(getString(R.string.taxi_settlement_item_wait_time,
                CPDUtil.formatSeconds2(mOrder.waitTime)));
        mTvSlowSpeedTime.setText(getString(R.string.taxi_settlement_item_slow_speed_time,
                CPDUtil.formatSeconds2(mOrder.slowSpeedTime)));

        if (mSettlementInfo != null) {
            // A fare of zero or below shows the custom-price text instead of an amount; the
            // component fees are shown either way.
            if (mSettlementInfo.fare > 0) {
                mTvTotalPrice.setText(getString(R.string.taxi_settlement_item_total_price,
                        CPDUtil.fenToYuan(mSettlementInfo.fare)));
            } else {
                mTvTotalPrice.setText(R.string.taxi_settlement_custom);
            }
            mTvBasePrice.setText(getString(R.string.taxi_settlement_item_base_price,
                    CPDUtil.fenToYuan(mSettlementInfo.baseFare)));
            mTvAddPrice.setText(getString(R.string.taxi_settlement_item_add_price,
                    CPDUtil.fenToYuan(mSettlementInfo.addFare)));
            mTvWaitPrice.setText(getString(R.string.taxi_settlement_item_wait_price,
                    CPDUtil.fenToYuan(mSettlementInfo.waitFare)));
            mTvSlowSpeedPrice.setText(getString(R.string.taxi_settlement_item_slow_speed_price,
                    CPDUtil.fenToYuan(mSettlementInfo.slowSpeedFare)));
        } else {
            // Before any price arrives, every fee row shows a zero amount rather than stale or
            // empty text.
            mTvTotalPrice.setText(getString(R.string.taxi_settlement_item_total_price,
                    CPDUtil.fenToYuan(0L)));
            mTvBasePrice.setText(getString(R.string.taxi_settlement_item_base_price,
                    CPDUtil.fenToYuan(0L)));
            mTvAddPrice.setText(getString(R.string.taxi_settlement_item_add_price,
                    CPDUtil.fenToYuan(0L)));
            mTvWaitPrice.setText(getString(R.string.taxi_settlement_item_wait_price,
                    CPDUtil.fenToYuan(0L)));
            mTvSlowSpeedPrice.setText(getString(R.string.taxi_settlement_item_slow_speed_price,
                    CPDUtil.fenToYuan(0L)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_type: // 其他支付方式
                // A missing order, isGoneView or orderType 4 go straight to confirming receipt;
                // other orders first get the cash / TaoDan / cancel choice.
                if (NetAdapter.isGoneView() || mOrder == null || mOrder.orderType == 4) {
                    //确认收款
                    surePay(mOrder);
                } else {
                    showSelectPayTypeDialog();
                }
                break;
            case R.id.tv_td: //逃单
                // Only local state changes; the flag makes every later poll result keep this
                // display.
                isTaoDan = true;
                refreshPayStatusForTaoDan();
                break;
            case R.id.tv_try_again_get_price_detail:
                getSettlementInfo(mOrder);
                break;
            // 打开关闭新手引导
            case R.id.layout_novice_guide:
                new ImageDialog(this).setImageRes(R.drawable.bg_novice_guide).show();
                break;
            default:
                break;
        }
    }


    /**
     * Full-screen choice dialog: tapping its background or cancel just closes it, cash confirms
     * receipt through surePay, and the TaoDan entry sets the same flag as the tv_td link.
     */
    private void showSelectPayTypeDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_full);
        final LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.dialog_taxi_pay_type, null);
        view.findViewById(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_pay_type_cash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                surePay(mOrder);
            }
        });
        view.findViewById(R.id.tv_pay_type_taodan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isTaoDan = true;
                refreshPayStatusForTaoDan();
            }
        });
        view.findViewById(R.id.tv_pay_type_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // Tapping outside or pressing back closes the dialog without choosing anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * A network failure or an unsuccessful result closes the screen, which in turn stops the
     * polling through onDestroy.
     */
    private void getOrderInfo(CityTaxiOrderList.CityTaxiOrder order) {
        NetAdapter.getCityTaxiOrderInfo(this, order.id, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable aThrowable) {
                CPDUtil.toastUser(TaxiPay2Activity.this, R.string.retry_network_connect);
                finish();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String responseString) {
                CityTaxiOrderInfo bean = App.getInstance().getBeanFromJson(
                        responseString, CityTaxiOrderInfo.class);
                if (bean != null && bean.isResultSuccess()) {
                    // The fresh server order is only displayed; mOrder is not replaced, so
                    // refreshView and surePay keep the original trip figures.
                    refreshPayStatus(bean.data);
                } else {
                    CPDUtil.toastUser(TaxiPay2Activity.this, R.string.retry_network_connect);
                    finish();
                }
            }
        });
    }

    /**
     * Reports the order with status value 6 together with its real end coordinates, distance, wait
     * time and slow-speed time.
     */
    private void surePay(final CityTaxiOrderList.CityTaxiOrder order) {
        WaitingTask.showWait(this);
        NetAdapter.cityTaxiUpdateOrderStatus(this, order.id,
                6, order.realEndAddrLng, order.realEndAddrLat,
                order.distance.intValue(), order.waitTime, order.slowSpeedTime, new AsyncStringHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable aThrowable) {
                        // On failure nothing changes locally, so the driver can slide or tap
                        // again.
                        CPDUtil.toastUser(TaxiPay2Activity.this, R.string.retry_network_connect);
                        WaitingTask.closeDialog();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String responseString) {
                        WaitingTask.closeDialog();
                        BaseBean bean = App.getInstance().getBeanFromJson(
                                responseString, BaseBean.class);
                        // A null bean means the body could not be parsed; the order state is left
                        // as it was.
                        if (bean != null) {
                            // With isGoneView false the server tip is shown and, only on success,
                            // the order is marked complete locally so the success state appears
                            // before the next poll. With isGoneView true the screen closes
                            // whatever the result says.
                            if (!NetAdapter.isGoneView()) {
                                CPDUtil.toastUser(TaxiPay2Activity.this, bean.getShowTip(TaxiPay2Activity.this));
                                if (bean.isResultSuccess()) {
                                    // 更新订单
                                    order.status = ORDER_STATUS_COMPLETE;
                                    refreshPayStatus(order);
                                }
                            } else {
                                TaxiPay2Activity.this.finish();
                            }
                        } else {
                            CPDUtil.toastUser(TaxiPay2Activity.this, R.string.retry_network_connect);
                        }
                    }
                });
    }

    /**
     * Created with the no-argument constructor on the main thread in onCreate, so posted runnables
     * run on the main looper; here it only carries the refresh callback.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    /**
     * Shows the tip in a single dialog, updating the message if one is already visible, and
     * restarts a ten-second countdown after which the dialog closes itself.
     */
    public void showRewardDialog(String tip) {
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.setMessage(tip);
        } else {
            rewardDialog = new AlertDialog.Builder(TaxiPay2Activity.this)
                    .setMessage(tip)
                    .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Closing by hand also cancels the pending auto-dismiss so the timer
                            // does not fire on a dialog that is gone.
                            rewardDialog.dismiss();
                            rewardDialog = null;
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }
                    })
                    .create();
            rewardDialog.show();
        }

        // Disposing first keeps only one timer alive; a second call within ten seconds pushes the
        // auto-dismiss out again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // interval(10, 10, SECONDS) would tick every ten seconds, but the first tick disposes the
        // subscription, so it acts as a single ten-second delay. Ticks are observed on the main
        // thread because they touch the dialog.
        disposable = Observable.interval(10, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (rewardDialog != null && rewardDialog.isShowing()) {
                            rewardDialog.dismiss();
                            rewardDialog = null;
                        }
                        disposable.dispose();
                        disposable = null;
                    }
                });
    }

    private QueueDriverOpenAppTipDialog mQueueDriverOpenAppTipDialog;   //打开app的dialog
    /**
     * Set once the dialog has been shown, so it appears at most once per activity even though each
     * completed-status refresh calls showQueueDriverOpenAppTipDialog.
     */
    private boolean isShowQueueDriverOpenAppTipDialog;

    /**
     * Returns early while the dialog is showing, and creates it only when the user's
     * notice_on_finish_order value is 1 and it has not been shown before.
     */
    private void showQueueDriverOpenAppTipDialog() {
        if (mQueueDriverOpenAppTipDialog != null && mQueueDriverOpenAppTipDialog.isShowing()) {
            return;
        }

        UserBean userBean = NetAdapter.getUserBean(this);
        if (userBean != null && !isShowQueueDriverOpenAppTipDialog) {
            int tipLevel = userBean.getNotice_on_finish_order();
            if (tipLevel == 1) {
                isShowQueueDriverOpenAppTipDialog = true;
                mQueueDriverOpenAppTipDialog = new QueueDriverOpenAppTipDialog(this);
                mQueueDriverOpenAppTipDialog
                        .setStartUp(false)
                        .setForget(userBean.getBtn_stop_finish_order_notice_visiable() == 1)
                        .show();

                // Back key presses are consumed so back does not dismiss the dialog; other keys
                // keep their default handling.
                mQueueDriverOpenAppTipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Asks the server to create a payment for the order; a successful answer either reports that
     * nothing needs paying or becomes a pay request sent through the WeChat SDK, whose outcome
     * later reaches onNewPayResult.
     */
    protected void driverPayOrder(UserOrderBean data, String payType, String totalFee, String upload_img_id, String discount_dz) {
        WaitingTask.showWait(this);
        NetAdapter.driverPayOrder(this, data.orderid, totalFee, payType, upload_img_id, discount_dz, "", new AsyncStringHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String responseString) {
                WaitingTask.closeDialog();

                WxPayBean bean = App.getInstance().getBeanFromJson(
                        responseString, WxPayBean.class);
                if (bean.isResultSuccess()) {
                    if (bean.noNeedPay()) {
                        CPDUtil.toastUser(TaxiPay2Activity.this, "支付成功，该订单无需支付");
                    } else {
                        // The API object is registered with the appid returned by the server
                        // before sendReq; the return values of registerApp, sendReq and checkArgs
                        // are only logged.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(TaxiPay2Activity.this, null);
                        boolean isReg = msgApi.registerApp(bean.appid);
                        PayReq req = bean.generateWxPayReq();
                        boolean sendReq = msgApi.sendReq(req);
                        boolean checkArgs = req.checkArgs();
                        YYUtil.err("IWXAPI registerApp " + isReg + " sendReq return " + sendReq + "," + checkArgs + "。 " + bean.toString());
                    }
                } else {
                    CPDUtil.toastUser(TaxiPay2Activity.this, bean.getShowTip(TaxiPay2Activity.this));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable aThrowable) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(TaxiPay2Activity.this, R.string.retry_network_connect);
            }
        });
    }

    @Override
    public void onNewPayResult(BaseResp resp) {
        switch (resp.errCode) {
            case 0:
                YYUtil.toastUser(TaxiPay2Activity.this, "支付成功");
                finishDriverPayOrder(true);
                break;
            case -1:
                YYUtil.toastUser(TaxiPay2Activity.this, "支付失败");
                break;
            case -2:
                YYUtil.toastUser(TaxiPay2Activity.this, "支付被取消");
                break;
            default:
                YYUtil.toastUser(TaxiPay2Activity.this, "支付发生错误");
                break;
        }

    }

    /**
     * Runs after a successful pay result; it does nothing in this class, so any follow-up belongs
     * in a subclass.
     */
    protected void finishDriverPayOrder(boolean isNeedBack) {

    }

}
