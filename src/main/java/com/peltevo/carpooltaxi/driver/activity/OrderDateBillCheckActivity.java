/*
 * Shows the driver the bill for one passenger order and lets the driver adjust the taxi fare,
 * reconcile the bill, or pay on the passenger's behalf. A 3 s loop on the main-thread handler
 * keeps fetching the bill and the pay status until the activity is destroyed. A fare the driver
 * has edited survives each refresh until it is submitted. If the order is not yet paid, sliding
 * the button runs this chain: pay-status query, coupon dialogs, location lookup with the AMap
 * reverse geocoder, a driver-pay request, then a WeChat payment whose result comes back through
 * PayNotifyCenter. The activity returns the order and a payType extra to its caller.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.DateBillOrder;
import com.peltevo.carpooltaxi.driver.bean.DriverPayBean;
import com.peltevo.carpooltaxi.driver.bean.HeDanDriverList;
import com.peltevo.carpooltaxi.driver.bean.LineInfo;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.bean.WxPayBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.Utils;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;
import com.peltevo.carpooltaxi.driver.wxapi.PayNotifyCenter;
import com.peltevo.carpooltaxi.driver.wxapi.PayObserve;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

/**
 * All amounts here are integers in fen: 100 fen make one yuan, and CPDUtil.fenToYuan converts them
 * for display. The activity listens for clicks, for the slide button, and for WeChat pay results.
 */
public class OrderDateBillCheckActivity extends BaseActivity implements View.OnClickListener, SlideButton.SlideListener, PayObserve
{
    /**
     * Last known coordinates; a value of 0 for both is treated as "no fix" in getLocNameFromGaode,
     * which then skips geocoding.
     */
    protected double mLastLat = 0;
    protected double mLastLon = 0;
    /**
     * Time of the last fix, in milliseconds, compared against System.currentTimeMillis() in
     * uploadLocation.
     */
    protected long mLastLocationTime;
    /**
     * Holds whichever pay or coupon dialog was shown most recently; each new dialog replaces it.
     */
    protected Dialog mCurrentActionDialog;
    /**
     * The pending poll task; onDestroy removes it from mHandler to end the refresh loop.
     */
    private Runnable mRefreshDataRunnable;

    private TitleView mTitleView;
    private TextView mTvPhone;
    private TextView mTvTotalPrice;
    private TextView mTvPayStatus;
    private EditText mEtTaxiPrice;
    private EditText mEtAddPrice;
    private SlideButton mBtnBottom;
    private ImageView mTvEmpty;

    private MyHandler mHandler;
    /**
     * The order passed in by the caller; onCreate finishes the activity at once if it is absent,
     * so later code assumes it is non-null.
     */
    private UserOrderBean mUserOrder;

    /**
     * Null until the first successful bill response; every price edit and the reconcile action do
     * nothing while it is null.
     */
    private DateBillOrder mOrderDateBill;

    /**
     * Set by each new bill handler's constructor, so only the most recent request's callbacks are
     * acted on.
     */
    private GetOrderDateBillAsyncHandler mGetOrderDateBillAsyncHandler;

    /**
     * Same latest-wins guard as the bill handler, applied to reconcile submissions.
     */
    private SetOrderDateBillAsyncHandler mSetOrderDateBillAsyncHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_order_date_bill_check);
        mHandler = new MyHandler();

        // The extra key matches the one finishCheck writes back into the result intent.
        mUserOrder = (UserOrderBean) getIntent().getSerializableExtra("UserOrderBean");
        if (mUserOrder == null)
        {
            finish();
            return;
        }

        // Views must exist before any refresh, because the network callbacks and refreshPriceView
        // write into them.
        initView();
        startRefreshData();
        // Before the bill arrives this only fills the add-price field, because mOrderDateBill is
        // still null.
        refreshPriceView();
        refreshPayStatus();
        // Registers for WeChat pay results; onDestroy removes the registration so the center does
        // not keep calling a dead activity.
        PayNotifyCenter.getPayNotifyCenter().addObserve(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        PayNotifyCenter.getPayNotifyCenter().removeObserve(this);
        // Only the latest runnable is pending, since each run posts a fresh one, so removing it
        // stops the loop.
        if (mHandler != null && mRefreshDataRunnable != null)
            mHandler.removeCallbacks(mRefreshDataRunnable);
    }

    /**
     * Fires both requests now and schedules itself again in 3000 ms, giving a poll every 3 s. Each
     * run creates a new bill handler, which makes any older in-flight bill response be ignored.
     */
    private void startRefreshData()
    {
        getOrderDateBill(mUserOrder);
        getPayStatus(mUserOrder);
        mRefreshDataRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                startRefreshData();
            }
        };

        // The runnable is rebuilt on every pass, and mRefreshDataRunnable always points at the one
        // that is currently queued.
        mHandler.postDelayed(mRefreshDataRunnable, 3000);
    }

    private void initView()
    {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitle(R.string.title_order_date_bill);
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(this);
        mTitleView.setTitleRightText(getString(R.string.refresh));
        mTitleView.setTitleRightOnClickListener(this);

        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvPhone.setText(mUserOrder.getShowPhoneLastNum());

        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mTvPayStatus = (TextView) findViewById(R.id.tv_pay_status);
        mEtTaxiPrice = (EditText) findViewById(R.id.et_taxi_price);
        mEtAddPrice = (EditText) findViewById(R.id.et_add_price);
        findViewById(R.id.tv_subtract_taxi_price).setOnClickListener(this);
        findViewById(R.id.tv_add_taxi_price).setOnClickListener(this);

        mBtnBottom = (SlideButton) findViewById(R.id.btn_set_order_date_bill);
        mBtnBottom.setOnSlideListner(this);

        // Turns typed fare text into fen and recomputes the total. refreshPriceView rewrites this
        // same field, so the watcher fires again on its own output.
        mEtTaxiPrice.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Edits before the bill loads are discarded; the next refresh overwrites the
                // field.
                if (mOrderDateBill == null)
                    return;
                String str = s.toString();
                if (Utils.isDecimalNumber(str))
                {
                    // Converts the yuan text to fen with rounding, e.g. "12.5" gives 1250 and
                    // "12.345" gives 1235 (1234.5 rounded).
                    int price = Math.round(100 * (Float.parseFloat(str)));
                    // Stops the loop caused by refreshPriceView re-setting the text: when the
                    // rewritten text parses to the stored value, nothing more happens.
                    if (price == mOrderDateBill.taxiprice)
                        return;

                    // Fares of 10000 fen (100 yuan) or more are refused with a toast, and the
                    // previous value is kept.
                    if (price >= 10000)
                    {
                        CPDUtil.toastUser(OrderDateBillCheckActivity.this, "打车金额有误，请重新输入");
                        return;
                    }

                    mOrderDateBill.taxiprice = price;
                    // Clamps any negative parse result to zero.
                    if (mOrderDateBill.taxiprice < 0)
                        mOrderDateBill.taxiprice = 0;
                    mOrderDateBill.calculateTotalPrice();
                }
                else
                {
                    // Text that is not a decimal number, including an empty field, resets the fare
                    // to 0 before the warning toast.
                    mOrderDateBill.taxiprice = 0;
                    mOrderDateBill.calculateTotalPrice();
                    CPDUtil.toastUser(OrderDateBillCheckActivity.this, "打车金额有误，请重新输入");
                }
                // Rewrites the field with the normalised amount and moves the cursor to the end.
                refreshPriceView();
            }
        });
    }

    /**
     * The displayed total adds the order's addprice to the bill total, e.g. totalprice 2500 and
     * addprice 300 are shown as the yuan form of 2800. The add-price field is filled even when the
     * bill is not loaded yet.
     */
    private void refreshPriceView()
    {
        if (mOrderDateBill != null)
        {
            mTvTotalPrice.setText(getString(R.string.append_money_yuan,
                    CPDUtil.fenToYuan(mOrderDateBill.totalprice + mUserOrder.addprice)));
            mEtTaxiPrice.setText(CPDUtil.fenToYuan(mOrderDateBill.taxiprice));
        }
        mEtAddPrice.setText(CPDUtil.fenToYuan(mUserOrder.addprice));
        // Runs after setText, because setText would otherwise leave the cursor at the start of the
        // rewritten amount.
        mEtTaxiPrice.setSelection(mEtTaxiPrice.getText().toString().trim().length());// 修改完后把光标移到文字的最后
    }

    /**
     * Paid orders get the default button colour on the total and the status, and a slide label
     * about continuing the trip; unpaid orders get the driver-pay label.
     */
    private void refreshPayStatus()
    {
        mTvPayStatus.setText(mUserOrder.getPayStatus());
        if (mUserOrder.isPayed())
        {
            mTvTotalPrice.setTextColor(getResources().getColor(R.color.bg_btn_default_normal));
            mTvPayStatus.setBackgroundColor(getResources().getColor(R.color.bg_btn_default_normal));
            mBtnBottom.setCoverText("已到账，继续送乘客");
        }
        else
            mBtnBottom.setCoverText("司机代付");
    }

    /**
     * Adds nothing to Handler; its only use here is as the main-thread queue for the poll
     * runnable.
     */
    class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    }

    /**
     * Each call constructs a new handler, whose constructor makes it the current one.
     */
    private void getOrderDateBill(UserOrderBean userOrderBean)
    {
        NetAdapter.getOrderDateBill(this, userOrderBean.orderid, new GetOrderDateBillAsyncHandler());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_back:
                finish();
                break;
            // A manual refresh sends the same pair of requests as the poll without touching the
            // schedule.
            case R.id.title_right:
                getOrderDateBill(mUserOrder);
                getPayStatus(mUserOrder);
                break;
            case R.id.tv_add_taxi_price:
                if (mOrderDateBill == null)
                    break;
                // Same 100-yuan cap as typed input, checked before adding, e.g. 9950 + 100 = 10050
                // is refused while 9800 + 100 = 9900 is allowed.
                if (mOrderDateBill.taxiprice + 100 >= 10000)
                {
                    CPDUtil.toastUser(OrderDateBillCheckActivity.this, "打车金额有误，请重新输入");
                    break;
                }
                mOrderDateBill.taxiprice += 100;
                mOrderDateBill.calculateTotalPrice();
                refreshPriceView();
                break;
            case R.id.tv_subtract_taxi_price:
                if (mOrderDateBill == null)
                    break;
                // Steps down by one yuan and never goes below zero, e.g. 50 becomes 0.
                mOrderDateBill.taxiprice -= 100;
                if (mOrderDateBill.taxiprice < 0)
                    mOrderDateBill.taxiprice = 0;
                mOrderDateBill.calculateTotalPrice();
                refreshPriceView();
                break;
        }
    }

    /**
     * The constructor assigns itself to mGetOrderDateBillAsyncHandler, so creating the handler
     * alone makes earlier ones stale.
     */
    public class GetOrderDateBillAsyncHandler extends AsyncStringHandler
    {
        public GetOrderDateBillAsyncHandler()
        {
            mGetOrderDateBillAsyncHandler = this;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error)
        {
            // Responses from superseded requests are dropped silently, including their failure
            // toasts.
            if (mGetOrderDateBillAsyncHandler == this)
            {
                CPDUtil.toastUser(OrderDateBillCheckActivity.this, new HeDanDriverList().getShowTip(OrderDateBillCheckActivity.this));
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody)
        {
            if (mGetOrderDateBillAsyncHandler == this)
            {
                // Parses the body as a DateBillOrder; the result flag decides whether the bill is
                // replaced or an error tip is shown.
                DateBillOrder object = App.getInstance().getBeanFromJson(responseBody, DateBillOrder.class);
                // Every successful poll replaces the bill but keeps the taxi price the driver has
                // entered and not yet submitted.
                if (object.isResultSuccess())
                {
                    if (mOrderDateBill != null)
                    {
                        // The recomputed total uses the kept fare, so the server's own taxiprice
                        // is ignored once a bill exists.
                        object.taxiprice = mOrderDateBill.taxiprice;
                        object.calculateTotalPrice();
                    }
                    mOrderDateBill = object;
                    refreshPriceView();
                }
                else
                {
                    CPDUtil.toastUser(OrderDateBillCheckActivity.this, object.getShowTip(OrderDateBillCheckActivity.this));
                }
            }
        }
    }

    /**
     * 司机点击按钮对账
     */
    private void onSetOrderDateBillBtnClick()
    {
        // Reconciling needs a loaded bill; the actual request waits for the driver to confirm the
        // dialog.
        if (mOrderDateBill == null)
            return;
        new CommonTipsDialog(this).showTipsDilaog(R.string.dialog_title, R.string.dialog_message_set_order_date_bill, R.string.btn_confirm,
                R.string.btn_cancel, new android.content.DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        onSetOrderDateBillBtnClickSecond();
                    }
                }, null);
    }

    private void onSetOrderDateBillBtnClickSecond()
    {
        // Sends the whole bill object, including any fare the driver edited locally.
        NetAdapter.setOrderDateBill(OrderDateBillCheckActivity.this, mUserOrder.orderid, mOrderDateBill,
                new SetOrderDateBillAsyncHandler());
    }

    public class SetOrderDateBillAsyncHandler extends AsyncStringHandler
    {
        public SetOrderDateBillAsyncHandler()
        {
            // The constructor's self-assignment makes an earlier submission's callbacks ignored if
            // the driver submits twice.
            mSetOrderDateBillAsyncHandler = this;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error)
        {
            if (mSetOrderDateBillAsyncHandler == this)
            {
                CPDUtil.toastUser(OrderDateBillCheckActivity.this, new HeDanDriverList().getShowTip(OrderDateBillCheckActivity.this));
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody)
        {
            if (mSetOrderDateBillAsyncHandler == this)
            {
                // Only the generic result flag is read; on success the driver must acknowledge a
                // dialog before finishCheck returns to the caller.
                BaseBean object = App.getInstance().getBeanFromJson(responseBody, BaseBean.class);
                if (object.isResultSuccess())
                {
                    new CommonTipsDialog(OrderDateBillCheckActivity.this).showTipsDilaog(
                            getString(R.string.dialog_title), "对账成功", getString(R.string.confirm),
                            new android.content.DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    finishCheck();
                                }
                            }
                    );
                }
                else
                {
                    CPDUtil.toastUser(OrderDateBillCheckActivity.this, object.getShowTip(OrderDateBillCheckActivity.this));
                }
            }
        }
    }

    @Override
    public void slideOver()
    {
        // Paid orders go straight to reconcile. Unpaid orders first re-query the status, which
        // refreshes the local paystatus before confirmDriverPay checks it again.
        if (mUserOrder.isPayed())
            onSetOrderDateBillBtnClick();
        else
        {
            // 先查询状态
            getPayStatus(mUserOrder, true);
        }
    }

    /**
     * Nothing is needed when the slide is reset.
     */
    @Override
    public void slideRestart()
    {

    }

    /**
     * Reuses the launching intent as the result, carrying the updated order and payType 2 when
     * isPayed() is true, otherwise 1.
     */
    private void finishCheck()
    {
        Intent intent = getIntent();
        intent.putExtra("UserOrderBean", mUserOrder);
        if (mUserOrder.isPayed())
            intent.putExtra("payType", 2);
        else
            intent.putExtra("payType", 1);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Linear search by lineid; returns null for a null list, an empty id, or no match.
     */
    private LineInfo getLineInfo(List<LineInfo> lineInfos, String linId)
    {
        if (lineInfos == null || TextUtils.isEmpty(linId))
            return null;

        for (LineInfo info : lineInfos)
        {
            if (TextUtils.equals(linId, info.lineid))
                return info;
        }
        return null;
    }

    /**
     * 查询
     *
     * @param userOrderBean
     */
    protected void getPayStatus(final UserOrderBean userOrderBean)
    {
        // The silent form used by the poll, the refresh button and payment callbacks: it updates
        // the status only and never starts a driver payment.
        getPayStatus(userOrderBean, false);
    }


    /**
     * 查询是否支付
     * @param userOrderBean
     * @param needPay 若查询后没有支付，是否需要支付
     */
    protected void getPayStatus(final UserOrderBean userOrderBean, final boolean needPay)
    {
        // A new anonymous handler per call, so overlapping polls each apply their own result, and
        // the last one to arrive wins.
        NetAdapter.getPayStatus(OrderDateBillCheckActivity.this, userOrderBean.orderid, new AsyncStringHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody)
            {
                // Also runs for the silent 3 s polls, which open no wait dialog and leave any
                // open one alone.
                if (needPay)
                    WaitingTask.closeDialog();
                UserOrderBean statusBean = App.getInstance().getBeanFromJson(responseBody, UserOrderBean.class);
                if (statusBean.isResultSuccess())
                {
                    // driverpay is copied onto the bean that was passed in, but paystatus always
                    // onto mUserOrder; every caller here passes mUserOrder, so both land on the
                    // same object.
                    userOrderBean.driverpay = statusBean.driverpay;
                    mUserOrder.paystatus = statusBean.paystatus;
                    refreshPayStatus();
                    // With needPay, the fresh status goes into confirmDriverPay, which stops if
                    // the order turned out to be paid already.
                    if(needPay)
                        confirmDriverPay(mUserOrder);
                }
                else
                {
                    CPDUtil.toastUser(OrderDateBillCheckActivity.this, statusBean.getShowTip(OrderDateBillCheckActivity.this));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error)
            {
                // Failure toasts the network-retry message for silent polls too, so an outage
                // shows a toast every 3 s.
                if (needPay)
                    WaitingTask.closeDialog();
                CPDUtil.toastUser(OrderDateBillCheckActivity.this, R.string.retry_network_connect);
            }
        });
    }

    /**
     * Receives the WeChat SDK result after driverPayOrder sent a PayReq. Codes 0, -2 and -1 are
     * success, user cancel and general failure in that SDK; every other code gets a generic error
     * toast.
     */
    @Override
    public void onNewPayResult(BaseResp baseResp)
    {
        final int code = baseResp.errCode;
        if (code == 0)
        {
            YYUtil.toastUser(this, "支付成功");
        }
        else if (code == -2)
        {
            YYUtil.toastUser(this, "支付被取消");
        }
        else if (code == -1)
        {
            YYUtil.toastUser(this, "支付失败");
        }
        else
        {
            YYUtil.toastUser(this, "支付发生错误");
        }
        // The toast reflects only the client-side result, so the real status is fetched from the
        // server in every case.
        getPayStatus(mUserOrder);
    }

    /**
     * Coupon code sent with the driver payment; null means none, and a dialog may replace it with
     * the default or a typed code.
     */
    private String ticketCode;
    /**
     * The coupon dialog that stays open while the payment request runs; it is dismissed only when
     * that request succeeds.
     */
    private AlertDialog ticketInputdlg;

    /**
     * Starts the driver-pay flow by fetching the coupon info, then hands it to
     * showSelectPayTypeDialog.
     */
    void confirmDriverPay(final UserOrderBean userOrder)
    {
        // Guards against paying twice when the status query found the order already paid.
        if (userOrder.isPayed())
        {
            CPDUtil.toastUser(this, "订单已支付，不需要代付");
            return;
        }
        // Clears any code left over from an earlier attempt, so the flow starts with no coupon.
        ticketCode = null;
        // The wait dialog is closed in both callbacks below.
        WaitingTask.showWait(this);
    	NetAdapter.driverpayInputCode(this, userOrder.orderid, new AsyncStringHandler(){
    		@Override
    		public void onSuccess(int statusCode, Header[] headers,	String responseBody)
    		{
    			if (OrderDateBillCheckActivity.this == null)
    				return;
    			WaitingTask.closeDialog();
        		DriverPayBean payBean = App.getInstance().getBeanFromJson(responseBody, DriverPayBean.class);
    			if(payBean.isResultSuccess())
    			{
    				// Both the order's driverpay mode and the coupon info decide which dialog and
    				// buttons appear.
    				showSelectPayTypeDialog(userOrder, payBean);
    			}
    			else
    				CPDUtil.toastUser(OrderDateBillCheckActivity.this, payBean.getShowTip(OrderDateBillCheckActivity.this));
    		}
    		
    		@Override
    		public void onFailure(int statusCode, Header[] headers,	String responseBody, Throwable error)
    		{
    			if (OrderDateBillCheckActivity.this == null)
    				return;
    			WaitingTask.closeDialog();
    			CPDUtil.toastUser(OrderDateBillCheckActivity.this, R.string.retry_network_connect);
    		}
    	});
    }
    
    /**
     * Builds the pay prompt from driverpay: mode 3 offers only the driver-pay button or cancel and
     * cannot be dismissed by back; mode 2 also offers marking the money as received; any other
     * mode only lets the driver confirm receipt.
     */
    void showSelectPayTypeDialog(final UserOrderBean userOrder, final DriverPayBean payBean)
    {
    	String message = "";
    	// Each message template takes the order amount trmb, converted from fen to yuan.
    	if(userOrder.driverpay == 3) 
			message = getString(R.string.arrive_psg_driverpay_must_msg, "" + CPDUtil.fenToYuan(userOrder.trmb));
    	else if(userOrder.driverpay == 2)
    		message = getString(R.string.arrive_psg_driverpay_option_msg, "" + CPDUtil.fenToYuan(userOrder.trmb));
    	else
    		message = getString(R.string.arrive_psg_not_pay_msg, "" + CPDUtil.fenToYuan(userOrder.trmb));
    	
    	// The coupon note is HTML so it can carry its own colour, with an extra sentence when
    	// intype is 1.
    	if(payBean.ticketcount > 0)
    	{
    		String tickectMsg = " <font color='#00C08E'>乘客当前有"+ payBean.ticketcount + "张可用优惠码";
    		if(userOrder.intype == 1)
    			tickectMsg = tickectMsg + "，请提示乘客在微信公众号内微信支付使用优惠券。";
    		tickectMsg = tickectMsg + "</font>";
    		message += tickectMsg;
    	}
    	TextView tipsTV = new TextView(this);
		tipsTV.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
		tipsTV.setTextColor(getResources().getColor(R.color.color_main_red));
		int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
		tipsTV.setPadding(padding, padding, padding, padding);
		// Html.fromHtml is needed because the message may contain the font tag added above.
		tipsTV.setText(Html.fromHtml(message));
		
		// A custom TextView is used as the dialog body so the HTML colours and padding show,
		// instead of a plain message.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(tipsTV);
    	if(userOrder.driverpay == 3) 	
    	{
    		builder.setPositiveButton(R.string.arrive_psg_driverpay, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					selectDriverPayCodeDialog(userOrder, payBean);
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.setCancelable(false);
    		
    	}
    	else if(userOrder.driverpay == 2) 
    	{
    		// Mode 2 lets the driver either pay or record that cash was collected.
    		builder.setPositiveButton(R.string.arrive_psg_driverpay, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					selectDriverPayCodeDialog(userOrder, payBean);
				}
			})
			.setNegativeButton(R.string.arrive_psg_have_get_money, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Setting paystatus to 2 locally, before finishCheck, is what decides the
					// payType the caller receives.
					mUserOrder.paystatus = 2;
					finishCheck();
				}
			})
			.setCancelable(true);
    	}
    	else
    	{
    		// For other modes, confirming only records local payment and returns; no payment
    		// request is sent.
    		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mUserOrder.paystatus = 2;
					finishCheck();
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.setCancelable(false);
    	}
    	
    	// Stored so the latest action dialog can be reached through mCurrentActionDialog.
    	mCurrentActionDialog = builder.create();
    	mCurrentActionDialog.show();
    }
    
    /**
     * Chooses the coupon to send: the system default code if there is one, a code typed by the
     * driver if the passenger has coupons, or none. Every branch ends in uploadLocation.
     */
    protected void selectDriverPayCodeDialog(final UserOrderBean userOrder, final DriverPayBean payBean)
    {    	
    	// A default code is only shown for confirmation; the driver cannot change it here.
    	if(payBean.haveDefaultCode())
    	{
    		String message = "系统已为乘客选择最佳优惠券(劵码：" + payBean.ticketcode+")，本次抵扣" +payBean.getTicketKrmbStr();
    		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("乘客有优惠券").setMessage(message);
    		builder.setPositiveButton(R.string.confirm, null)
    		.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				dialog.dismiss();
    			}
   			})
    		.setCancelable(true);
    		
    		final AlertDialog dlg = builder.create();
    		mCurrentActionDialog = dlg;
    		mCurrentActionDialog.show();
    		// The listener is replaced after show(), since AlertDialog buttons only exist then.
    		// This keeps the dialog open on confirm until driverPayOrder succeeds and dismisses it
    		// through ticketInputdlg.
    		dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				ticketCode = payBean.ticketcode;
    				ticketInputdlg = dlg;
    				uploadLocation(userOrder);
    			}
   			});
    	}
    	else if(payBean.needShowCodeDialog())
    	{
    		// An editor for the coupon code, restricted to digits through TYPE_CLASS_NUMBER.
    		final EditText ed = new EditText(this);
        	String message = "乘客当前有"+ payBean.ticketcount + "张可用优惠码";
    		if(userOrder.intype == 1)
    			message = message + "，该订单乘客可以在微信公众号内使用优惠券支付";
    		ed.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
    		ed.setInputType(InputType.TYPE_CLASS_NUMBER);
    		ed.setTextColor(getResources().getColor(R.color.color_main));
    		ed.setHint("向乘客询问订单的优惠码");
    		
    		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("请输入优惠码").setMessage(message).setView(ed);
    		builder.setPositiveButton(R.string.confirm, null)
    		.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				dialog.dismiss();
    			}
   			})
    		.setCancelable(true);
    		
    		final AlertDialog dlg = builder.create();
    		mCurrentActionDialog = dlg;
    		mCurrentActionDialog.show();
    		// Same after-show override as the default-code branch, so a mistyped code leaves the
    		// dialog open for another try.
    		dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// A blank entry is trimmed to an empty string, which is sent as the code.
    				ticketCode = ed.getText().toString().trim();
    				ticketInputdlg = dlg;
    				uploadLocation(userOrder);
    			}
   			});
    	}
    	else
    	{
    		// No coupon to pick, so ticketCode stays null and payment goes ahead directly.
    		uploadLocation(userOrder);
    	}
    }

    /**
     * 获取当前地址然后提交
     *
     * @param userOrder
     */
    protected void uploadLocation(final UserOrderBean userOrder)
    {
        // The lookup starts with the current coordinates before the staleness check, so clearing
        // them only affects later calls.
        getLocNameFromGaode(userOrder, mLastLon, mLastLat);
        // 定位超过一分钟未更新则清空
        if (System.currentTimeMillis() - mLastLocationTime > 60000)
        {
            // Zeroed coordinates make the next lookup skip geocoding and send empty address
            // fields.
            mLastLat = 0;
            mLastLon = 0;
        }
    }

    /**
     * 用高德Api查询当前地址
     *
     * @param lat
     * @param lng
     */
    public void getLocNameFromGaode(final UserOrderBean userOrder, final double lng, final double lat)
    {
        // The wait dialog is closed by driverPayOrder's callbacks, which every path below reaches.
        WaitingTask.showWait(this);
        //无法获取经纬度  返回空
        if (lat == 0 && lng == 0)
        {
            // Without a fix the payment still goes out, with "0.0" coordinates and empty address
            // strings.
            driverPayOrder(userOrder, String.valueOf(lng), String.valueOf(lat), "", "");
            return;
        }
        // The reverse-geocode callback always calls driverPayOrder, with an address on success and
        // empty strings otherwise, so the payment is never blocked by geocoding.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener()
        {

            /**
             * 逆地理编码回调:坐标-> 地址
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i)
            {
                // 1000 is the success code checked here; any other code falls back to empty
                // address fields.
                if (i == 1000)
                {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null &&
                            regeocodeResult.getRegeocodeAddress().getFormatAddress() != null)
                    {
                        // If the pieces below throw, address keeps what was built so far, which
                        // may be "", while loc still comes from the formatted address.
                        String address = "";
                        try
                        {
                            // Joins province, city and district, then adds street and number when
                            // a street entry exists.
                            address = regeocodeResult.getRegeocodeAddress().getProvince() +
                                    regeocodeResult.getRegeocodeAddress().getCity() +
                                    regeocodeResult.getRegeocodeAddress().getDistrict();
                            if (regeocodeResult.getRegeocodeAddress().getStreetNumber() != null)
                            {
                                address += regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet() +
                                        regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber();
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        String loc = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        driverPayOrder(userOrder, String.valueOf(lng), String.valueOf(lat), address, loc);
                    }
                    else
                    {
                        driverPayOrder(userOrder, String.valueOf(lng), String.valueOf(lat), "", "");
                    }
                }
                else
                {
                    driverPayOrder(userOrder, String.valueOf(lng), String.valueOf(lat), "", "");
                }
            }

            /**
             * 地理编码回调:地址-> 坐标
             */
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i)
            {
                // Only reverse geocoding is requested, but this callback also sends the payment
                // with empty address fields.
                driverPayOrder(userOrder, String.valueOf(lng), String.valueOf(lat), "", "");
            }
        });
        // LatLonPoint takes latitude first, while this method's parameters list longitude first.
        LatLonPoint point = new LatLonPoint(lat, lng);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 500, GeocodeSearch.AMAP));
    }

    /**
     * 司机代付订单
     *
     * @param userOrder
     */
    protected void driverPayOrder(final UserOrderBean userOrder, String lng, String lat, String address, String loc)
    {
        // NetAdapter receives lat before lng, the reverse of this method's own parameter order,
        // along with the current ticketCode.
        NetAdapter.driverPayOrder(this, userOrder.orderid, lat, lng, address, loc, ticketCode, new AsyncStringHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody)
            {
                WaitingTask.closeDialog();
                WxPayBean wxPayBean = App.getInstance().getBeanFromJson(responseBody, WxPayBean.class);
                if (wxPayBean.isResultSuccess())
                {
                	// Closes the coupon dialog that was deliberately kept open during the request.
                	if(ticketInputdlg  != null)
                		ticketInputdlg.dismiss();
                	// When the server says nothing is owed, the status is refreshed instead of
                	// starting a WeChat payment.
                	if (wxPayBean.noNeedPay())
                    {
                    	getPayStatus(mUserOrder);
                        CPDUtil.toastUser(OrderDateBillCheckActivity.this, "该订单无需支付");
                    }
                    else
                    {
                        // Registers the appid from the response and sends the server-built PayReq;
                        // the result comes back later through onNewPayResult.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(OrderDateBillCheckActivity.this, null);
                        boolean isReg = msgApi.registerApp(wxPayBean.appid);// 将该app注册到微信
                        PayReq req = wxPayBean.generateWxPayReq();
                        // The registration result, the send result and checkArgs() are only
                        // logged; a failed send shows the driver nothing here.
                        boolean isSend = msgApi.sendReq(req);
                        YYUtil.err("IWXAPI registerApp " + isReg + " sendReq return " + isSend + "," + req.checkArgs() + "。 " + wxPayBean.toString());
                    }
                }
                else
                {
                	// A rejected payment request also refreshes the status, since the order may
                	// have changed meanwhile.
                	getPayStatus(mUserOrder);
                    CPDUtil.toastUser(OrderDateBillCheckActivity.this, wxPayBean.getShowTip(OrderDateBillCheckActivity.this));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error)
            {
                // On a network failure the coupon dialog, if any, stays open so the driver can
                // retry.
                WaitingTask.closeDialog();
                CPDUtil.toastUser(OrderDateBillCheckActivity.this, R.string.retry_network_connect);
            }
        });
    }
}
