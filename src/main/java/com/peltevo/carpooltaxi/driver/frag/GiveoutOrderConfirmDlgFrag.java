/*
 * Shows another driver's request to hand over an order, or to swap orders, and sends this driver's
 * accept or reject. onCreate takes a DlgInfoBean from the arguments into the inherited mBean.
 * onCreateView closes the host activity when that bean is missing; otherwise initViews binds the
 * views, fills in the order details, starts a per-second countdown to giveoutlog.expiretime, and
 * shows the order tabs when a swap order is present. Both buttons go through tipBtConfirmClick,
 * which posts the decision under giveoutlogid. When the server reports success, it sets RESULT_OK
 * and finishes the activity.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.bean.DlgInfoBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.util.Calendar;

import net.calronix.lazy.repository.net.dto.BaseBean;

import org.apache.http.Header;

/**
 * 转单确认界面，司机收到转单请求时显示
 */
public class GiveoutOrderConfirmDlgFrag extends NewRGPDOrderSetBaseFrag implements View.OnClickListener {

    @Bind(R.id.nrgpddlg_middle_container)
    public ViewGroup nrgpddlg_middle_container;
    /**
     * Changed to "调单确认" in initViews when a swap order is present.
     */
    @Bind(R.id.newrgpd_giveout_confirm_dlg_title)
    public TextView newrgpd_giveout_confirm_dlg_title;
    @Bind(R.id.newrgpd_giveout_confirm_dlg_line)
    public TextView newrgpd_giveout_confirm_dlg_line;// 乘车线路
    @Bind(R.id.newrgpd_giveout_confirm_dlg_date)
    public TextView newrgpd_giveout_confirm_dlg_date;//确定乘车时间组成部分，今天明天
    @Bind(R.id.newrgpd_giveout_confirm_dlg_time)
    public TextView newrgpd_giveout_confirm_dlg_time;// 确定乘车时间组成部分，时分
    @Bind(R.id.newrgpd_giveout_confirm_dlg_type)
    public TextView newrgpd_giveout_confirm_dlg_type;
    @Bind(R.id.newrgpd_giveout_confirm_dlg_pnum)
    public TextView newrgpd_giveout_confirm_dlg_pnum;

    /**
     * Shows the remaining seconds. It is also the view whose post and postDelayed drive
     * timeRunnable.
     */
    @Bind(R.id.newrgpd_giveout_confirm_dlg_lefttime)
    public TextView newrgpd_giveout_confirm_dlg_lefttime;

    @Bind(R.id.tv_from_driver)
    public TextView mTvFromDriver;
    @Bind(R.id.iv_call)
    public ImageView mIvCall;

    /**
     * Hidden by timeRunnable once the request has expired. btn_cancel stays visible.
     */
    @Bind(R.id.btn_ok)
    public View btn_ok;
    @Bind(R.id.btn_cancel)
    public View btn_cancel;
    @Bind(R.id.tv_cancel)
    public TextView tvCancel;

    @Bind(R.id.tv_giveout_message)
    public TextView tvGiveoutMessage;

    @Bind(R.id.tv_order_addr)
    public TextView mTvOrderAddr;

    /**
     * Made visible only when mBean.swapgiveoutlogorder is non-null; only then do the two tab views
     * get click listeners.
     */
    @Bind(R.id.layout_tab)
    public View mLayoutTab;
    @Bind(R.id.tv_tab_zhuanru_order)
    public TextView mTvZhuanRuOrder;
    @Bind(R.id.tv_tab_zhuanchu_order)
    public View mTvZhuanChuOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mBean is left as it was, and onCreateView then decides whether the
        // screen can be shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBean = (DlgInfoBean) bundle
                    .getSerializable("DlgInfoBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_giveout_order_confirm, container, false);
        // Without a bean, the view is returned unbound, so every @Bind field stays null and no
        // countdown is posted.
        if (mBean == null) {
            YYUtil.toastUser(getActivity(), "数据错误");
            getActivity().finish();
            return rootView;
        }
        initViews(rootView);
        return rootView;
    }

    /**
     * Treats expiretime as epoch seconds and compares it with the device clock in milliseconds.
     * Example: expiretime 1000 gives 1,000,000 ms; at now = 995,500 ms, left = 4,500 ms, which
     * becomes 4 s.
     */
    public long getLeftSeconds() {
        long nowTime = Calendar.getInstance().getTimeInMillis();
        long expiretime = mBean.giveoutlog.expiretime;
        expiretime = expiretime * 1000L;

        long left = expiretime - nowTime;
        // Integer division truncates, so 900 ms remaining becomes 0 and falls through to -1.
        left = left / 1000L;

        if (left > 0) {
            return left;
        }
        // -1 covers both exactly zero and past expiry. Callers only test for a value greater than
        // 0.
        return -1;
    }

    private void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        mIvCall.setOnClickListener(this);
        refreshOrderInfo(mBean.giveoutlogorder);
        mTvFromDriver.setText(mBean.giveoutlog.fromdrivername);
        // Runs the first tick from the UI queue; timeRunnable then reposts itself every second.
        newrgpd_giveout_confirm_dlg_lefttime.post(timeRunnable);

        if (mBean.swapgiveoutlogorder != null) {//调单，可切换转入/转出订单
            mLayoutTab.setVisibility(View.VISIBLE);
            mTvZhuanRuOrder.setOnClickListener(this);
            mTvZhuanChuOrder.setOnClickListener(this);
            newrgpd_giveout_confirm_dlg_title.setText("调单确认");
        }
    }

    /**
     * Each tick recomputes the remaining time from the clock rather than decrementing a counter,
     * so delays between posts do not skew the value shown. The chain ends on the first tick that
     * finds the request expired.
     */
    Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            // Stops the chain after the fragment is detached, because getResources() below needs
            // an attached fragment.
            if (getActivity() == null) {
                return;
            }
            // The field is null after unbind, which also ends the chain.
            if (newrgpd_giveout_confirm_dlg_lefttime == null) {
                return;
            }
            long seconds = getLeftSeconds();

            if (seconds > 0) {
                long left = seconds;
                String tt = "" + left;
                newrgpd_giveout_confirm_dlg_lefttime.setTextColor(getResources().getColor(R.color.new_color_1F8978));
                newrgpd_giveout_confirm_dlg_lefttime.setText(tt);
                newrgpd_giveout_confirm_dlg_lefttime.postDelayed(timeRunnable, 1000L);
            } else {
                newrgpd_giveout_confirm_dlg_lefttime.setTextColor(getResources().getColor(R.color.new_color_dark_red));
                newrgpd_giveout_confirm_dlg_lefttime.setText("已超时");
                // On expiry only accept is removed. The cancel button stays clickable and is
                // relabeled "已拒绝", with the giveout message shown.
                btn_ok.setVisibility(View.GONE);
                tvCancel.setText("已拒绝");
                tvGiveoutMessage.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Used both for the incoming order and, from the tabs, for the swap order. Every call
     * overwrites each field, so switching tabs leaves nothing from the previous order.
     */
    private void refreshOrderInfo(UserOrderBean orderInfo) {
        //订单路线
        String rstr = "" + orderInfo.linesaddr + "->" + orderInfo.lineeaddr;
        // String concatenation turns a null address field into the text "null" instead of
        // throwing; the same applies to the address line below.
        newrgpd_giveout_confirm_dlg_line.setText(rstr);
        String addr = orderInfo.saddrname + "->" + orderInfo.eaddrname;
        mTvOrderAddr.setText(addr);
        //时间，今天，明天
        String date = orderInfo.getGotimeDate();
        // The today check comes first, so "今天" wins over "明天". Any other day keeps the raw
        // getGotimeDate() text.
        if (orderInfo.isGotimeToday()) date = "今天";
        else if (orderInfo.isGotimeTomorrow()) date = "明天";
        newrgpd_giveout_confirm_dlg_date.setText(date);
        // 几点几分
        String time = String.format("%02d", orderInfo.getGotimeHour())
                + ":" + String.format("%02d", orderInfo.getGotimeMinute());
        // Zero-padded to two digits, so hour 7 and minute 5 show as "07:05".
        newrgpd_giveout_confirm_dlg_time.setText(time);
        // 订单类型
        String showType = orderInfo.getShowType(getActivity());
        newrgpd_giveout_confirm_dlg_type.setText(showType);
        // 人数
        String str = orderInfo.pnum + "人";
        newrgpd_giveout_confirm_dlg_pnum.setText(str);
    }

    /**
     * The two tab cases can only be reached when a swap order exists, since their listeners are
     * set only in that branch of initViews. The selected tab gets the FBA15C color and the other
     * gets white.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel: {//拒绝
                tipBtConfirmClick(false);
                break;
            }
            case R.id.btn_ok: {//接受
                tipBtConfirmClick(true);
                break;
            }
            case R.id.iv_call:{
                // Calls the phone number of the driver who offered the order.
                App.getInstance().callPhone(getContext(), mBean.giveoutlog.fromdrivephone);
                break;
            }
            case R.id.tv_tab_zhuanchu_order: {
                mTvZhuanRuOrder.setBackgroundColor(getResources().getColor(R.color.white));
                mTvZhuanChuOrder.setBackgroundColor(getResources().getColor(
                        R.color.new_color_FBA15C));
                refreshOrderInfo(mBean.swapgiveoutlogorder);
                break;
            }
            case R.id.tv_tab_zhuanru_order: {
                mTvZhuanRuOrder.setBackgroundColor(getResources().getColor(R.color.new_color_FBA15C));
                mTvZhuanChuOrder.setBackgroundColor(getResources().getColor(
                        R.color.white));
                refreshOrderInfo(mBean.giveoutlogorder);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the waiting dialog before the request; each callback closes it after first confirming
     * the fragment still has an activity.
     */
    void tipBtConfirmClick(boolean agree) {
        WaitingTask.showWait(getActivity());
        NetAdapter.giveoutOrderConfirm(getActivity(), mBean.giveoutlogid, agree, new AsyncStringHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {
                if (getActivity() == null) {
                    return;
                }
                App app = App.getInstance();
                // Parses the raw response body into a BaseBean.
                BaseBean bean = app.getBeanFromJson(response, BaseBean.class);
                WaitingTask.closeDialog();
                if (bean.isResultSuccess()) {
                    // RESULT_OK tells the caller that the decision was accepted by the server. On
                    // a server error the screen stays open, so the driver can try again.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    String errstr = bean.getShowTip(getActivity());
                    CPDUtil.toastUser(getActivity(), errstr);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String response, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                WaitingTask.closeDialog();
                // Transport failures show a generic retry-network message instead of a server tip.
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }
        });

    }

}
