/*
 * Shows the driver's order list screen. It requests the list from the server, parses the reply
 * into one NewRGPDOrderList kept in mBean, and renders it through a RecyclerView adapter whose
 * count, row types and items all come from mBean, filtered by the selected line tab.
 * convertToBeanList does the parsing and posts MSG_MSG_GOT to mHandler, and onBeanListGot then
 * applies the bean to the tip, tab index and buttons. A single onClick, fed by tags that the view
 * holders set, dispatches every button. Push and pay notifications, the header refresh button and
 * the isall checkbox all end in reloadWithUi.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peltevo.carpooltaxi.driver.ActivityForFragmentNormal;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.activity.HeDanDriverListActivity;
import com.peltevo.carpooltaxi.driver.activity.MyOrderActivity;
import com.peltevo.carpooltaxi.driver.activity.MyOrderNavigateActivity;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.bean.CallOrderBean;
import com.peltevo.carpooltaxi.driver.bean.HeDanInfo;
import com.peltevo.carpooltaxi.driver.bean.NewRGPDOrderList;
import com.peltevo.carpooltaxi.driver.bean.TokenDoingOrderList;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.dialog.HedanUrgentDialog;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.PushUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.view.FooterViewHolder;
import com.peltevo.carpooltaxi.driver.view.LineViewHolder;
import com.peltevo.carpooltaxi.driver.view.NullViewHolder;
import com.peltevo.carpooltaxi.driver.wxapi.PayNotifyCenter;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;

import org.apache.http.Header;

public class NewRGPDFrag extends RGPDBaseFrag implements View.OnClickListener {

    /**
     * Opens the order commit screen. updateBtnState also uses it as its sign that initViews has
     * run.
     */
    TextView kuaicunTV;
    View myOrderLayout;
    TextView myOrderTV;

    TextView myOrderBadge;
    /**
     * Sent with every list request. The header checkbox sets it to "1" when checked and "0" when
     * unchecked, then reloads.
     */
    protected String isall = "0";
    /**
     * Index of the chosen tab in mBean.alllineorders. Every adapter lookup and every click lookup
     * passes it, so item positions are relative to the line it selects.
     */
    protected int selectedallorderlineidx = 0;
    protected TextView fixTipTv;
    /**
     * Latest parsed server reply, replaced on each parse. The adapter, clicks and button state
     * read it, and it stays null until the first reply is parsed.
     */
    protected NewRGPDOrderList mBean;
    /**
     * What value mHandler checks before calling onRefreshData.
     */
    private static final int MSG_MSG_GOT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so push and pay notifications reach this
        // fragment for its whole lifetime.
        PushUtil.getInstance().addObserve(this);
        this.mCompleteListener = this;
        PayNotifyCenter.getPayNotifyCenter().addObserve(this);
        // A stored OpenDoingOnInit flag, false by default, opens the in-progress orders screen at
        // once. No reply has been parsed yet, so mBean is null and gotoMyDoingActivity takes its
        // MyOrderActivity branch.
        boolean openDoingOnInit = (Boolean) SPUtil.getInstant(getActivity())
                .get("OpenDoingOnInit", false);
        if (openDoingOnInit) {
            gotoMyDoingActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.new_rgpd_orderlist_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // These title texts are only initial. refreshHeDanInfo and updateBtnState replace them
        // once the hedan and driver state are known.
        mTitleView.setTitle(R.string.order_list);
        mTitleView.setTitleBackVisibility(View.GONE);
        mTitleView.setTitleRightText(getString(R.string.title_hedan_driver_list));
        // Right title clicks reach onClick's title_right case. That case branches on the text
        // currently shown, so whatever is set here also decides what the click does.
        mTitleView.setTitleRightOnClickListener(this);
        fixTipTv = (TextView) v.findViewById(R.id.rgpd_fix_tip_tv);
        mTitleView.setTitleLeftText(getString(R.string.my));
        mTitleView.setTitleLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoMyActivity();
            }
        });

        kuaicunTV = (TextView) v.findViewById(R.id.btn_kuaicun_tv);
        kuaicunTV.setOnClickListener(this);
        mBtnStartWork = (Button) v.findViewById(R.id.btn_start_work);
        mBtnStartWork.setOnClickListener(this);
        myOrderLayout = v.findViewById(R.id.myorder_layout);
        myOrderLayout.setOnClickListener(this);
        myOrderTV = (TextView) v.findViewById(R.id.btn_myorder_tv);
        myOrderBadge = (TextView) v.findViewById(R.id.myorder_bt_badge);
        mLayoutHeDanTime = v.findViewById(R.id.layout_hedan_time);
        mTvHeDanTime = (TextView) v.findViewById(R.id.tv_hedan_time);

        autoRefreshList(kuaicunTV);
    }

    /**
     * Parses the raw reply into mBean and returns a list only as a success marker: an empty list
     * on success, null on failure. The page's items are never in that list, because the adapter
     * reads them from mBean directly. On success the bean is first handed to handleDialogShow and
     * to the urgent hedan check. Both branches then post MSG_MSG_GOT, so onRefreshData runs on
     * mHandler's thread.
     */
    @Override
    protected List<? extends BaseBean> convertToBeanList(String source) {
        CPDUtil.err("json" + source);
        mBean = App.getInstance().getBeanFromJson(source, NewRGPDOrderList.class);
        if (mBean.isResultSuccess()) {
            handleDialogShow(mBean);
            this.checkAndShowUrgentHedanDialog(mBean);
        } else {
            // Posted before returning null, so the failure tip still reaches the user even though
            // no list is returned.
            mHandler.sendEmptyMessage(MSG_MSG_GOT);
            return null;
        }
        mHandler.sendEmptyMessage(MSG_MSG_GOT);
        return new ArrayList<BaseBean>();
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the fragment. convertToBeanList and checkAndShowUrgentHedanDialog use it to
     * move UI work onto that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_MSG_GOT) {
                onRefreshData();
            }
        }
    };


    /**
     * Finishes a refresh. It records the time, closes the wait dialog and spinner, and tells the
     * adapter whether more pages exist. Then it applies mBean to the tip banner, the speech
     * queues, the tab index and the buttons.
     */
    @Override
    protected void onBeanListGot(List<BaseBean> beanList) {
        lastRefreshTime = System.currentTimeMillis();
        WaitingTask.closeDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        hideEmpty();
        checkShowEmpty(mAdapter);
        // convertToBeanList returns only null or an empty list, and getSizeInPage is
        // Integer.MAX_VALUE. So for those lists the test is false and onFinishLoading(false) marks
        // the list as complete.
        if (beanList != null && beanList.size() >= getSizeInPage()) {
            mAdapter.onFinishLoading(true);
        } else {
            mAdapter.onFinishLoading(false);
        }
        mAdapter.notifyDataSetChanged();

        // The reply can arrive after the fragment is detached. Everything below needs the
        // activity's resources, so it stops here instead.
        if (getActivity() == null) {
            return;
        }

        if (mBean != null) {
            // fixRGPDType runs on the bean before its new and doing orders are queued for speech,
            // so those queues see the adjusted types.
            mBean.fixRGPDType();
            addNewOrderToTtsService(mBean.neworders);
            addMyOrderToTtsService(mBean.doingorders);
            // A null or empty fixtiphtml hides the banner. Otherwise its HTML is rendered with
            // Html.fromHtml.
            if (TextUtils.isEmpty(mBean.fixtiphtml)) {
                fixTipTv.setVisibility(View.GONE);
            } else {
                fixTipTv.setVisibility(View.VISIBLE);
                fixTipTv.setText(Html.fromHtml(mBean.fixtiphtml));
            }

            // Reset the selected line tab when it no longer exists
            if (mBean.alllineorders == null
                    || selectedallorderlineidx >= mBean.alllineorders.size()) {
                // Example: tab 2 is selected and the new reply lists two lines, indices 0 and 1.
                // Since 2 >= 2, the index falls back to the first tab.
                selectedallorderlineidx = 0;
            }
        }
        // Runs after mBean is updated, so the my-order badge shows the new myordercount.
        updateBtnState();
    }

    /**
     * Runs on mHandler after each parse. Only a failed result has a visible effect: a toast with
     * the bean's tip, using the list view's context.
     */
    void onRefreshData() {
        if (getActivity() == null) {
            return;
        }
        if (mBean.isResultFailed()) {

            CPDUtil.toastUser(mViewList.getContext(),
                    mBean.getShowTip(mViewList.getContext()));
        }
    }

    /**
     * Previous hedan info passed to refreshHeDanInfo. The next call compares against it to detect
     * that this driver has stopped being the hedan driver.
     */
    private HeDanInfo mHeDanInfo;
    private View mLayoutHeDanTime;
    private TextView mTvHeDanTime;
    private Button mBtnStartWork;

    /**
     * Updates the title, the remaining-time banner and the right title text from the new hedan
     * info. It also announces a handover, and may open the transfer screen, throttled to once
     * every two minutes.
     */
    @Override
    protected void refreshHeDanInfo(HeDanInfo info) {
        super.refreshHeDanInfo(info);
        // A handover means the previous info named this driver and the new, non-null info does
        // not. The success dialog then shows info.getName(). A null new info is not treated as a
        // handover.
        if (isHeDaning(mHeDanInfo) && info != null && !isHeDaning(info)) {
            CommonTipsDialog dlg = new CommonTipsDialog(getActivity());
            String title = getString(R.string.hedan_jiaoban_success_title);
            String msg = getString(R.string.hedan_jiaoban_success_message,
                    info.getName());
            String btnText = getString(R.string.title_i_have_know);
            dlg.showTipsDilaog(title, msg, btnText);
        }
        // Stored before the display branch, so isHeDaning below and later clicks and
        // updateBtnState all see the new state.
        mHeDanInfo = info;
        if (isHeDaning(mHeDanInfo)) {
            mTitleView.setTitle(R.string.hedaning);
            mTitleView.setTitleRightText(getString(R.string.hedan_title_transfer));
            mLayoutHeDanTime.setVisibility(View.VISIBLE);
            int showMin = mHeDanInfo.getRemainTimeMinutes();
            mTvHeDanTime.setText(getString(R.string.hedan_remain_time, showMin));
            // Five minutes or less left turns the banner red. For example, 5 shows red and 6 stays
            // transparent.
            if (showMin <= 5) {
                mTvHeDanTime.setBackgroundColor(getResources().getColor(
                        R.color.red));
            } else {
                mTvHeDanTime.setBackgroundColor(getResources().getColor(
                        android.R.color.transparent));
            }
            // The transfer screen reopens only when getEnableNext() is positive and more than 120
            // 000 ms have passed since last_show_no_receive_hedan. The title_right click writes
            // that key too. Example: shown 90 s ago gives passed 90 000, so nothing opens.
            long lastShowHedanTime = (Long) SPUtil.getInstant(getActivity())
                    .get("last_show_no_receive_hedan", 0l);
            long passed = System.currentTimeMillis() - lastShowHedanTime;
            if (mHeDanInfo.getEnableNext() > 0 && passed > 120 * 1000L) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivityForFragmentNormal.class);
                intent.putExtra("frag",
                        "com.peltevo.carpooltaxi.driver.frag.HeDanTransferDialogFrag");
                startActivity(intent);
                // Saved after opening, so calls within the next two minutes skip the screen.
                SPUtil.getInstant(getActivity()).save(
                        "last_show_no_receive_hedan",
                        System.currentTimeMillis());
            }
        } else {
            // Not hedaning: hide the banner and restore the default title. The right text goes
            // back to the driver-list label, which also switches the title_right click back to
            // opening HeDanDriverListActivity.
            mLayoutHeDanTime.setVisibility(View.GONE);
            mTitleView.setTitle(R.string.tingdanzhong);
            mTitleView.setTitleRightText(getString(R.string.title_hedan_driver_list));
        }
    }

    /**
     * True only when info is non-null and its driver id equals NetAdapter's driver id for this
     * device. TextUtils.equals counts two null ids as equal.
     */
    private boolean isHeDaning(HeDanInfo info) {
        String driverId = NetAdapter.getDriverId(getActivity());
        return info != null && TextUtils.equals(info.getDriverId(), driverId);
    }

    /**
     * The adapter is an inner class, so it reads mBean and selectedallorderlineidx from this
     * fragment directly.
     */
    @Override
    protected BasePageAdapter initAdapter() {
        return new TakingOrderListAdapter();
    }

    /**
     * Each request carries the current isall flag, so toggling the header checkbox and reloading
     * changes what the server returns.
     */
    @Override
    protected void initNetTask(int start) {
        NetAdapter.getNewOrderList(getActivity(), isall,
                new DataAsyncHandler());
    }

    /**
     * Reflects the last parsed bean, so mBean must already be set by convertToBeanList when this
     * is asked.
     */
    @Override
    protected boolean isDataGotSucc() {
        return mBean.isResultSuccess();
    }

    /**
     * Single click handler for the title, the bottom buttons and every row control.
     * useOldOnclickListener runs first for the ids it lists, then the switch below handles the
     * rest. list_item_iv_call and list_item_tv_operate carry an Integer position, the header tabs
     * an Integer line index, and the other row views an OrderHolderTagBean. A view tagged with a
     * different type fails its cast.
     */
    @Override
    public void onClick(View v) {
        useOldOnclickListener(v);
        switch (v.getId()) {
            case R.id.list_item_iv_call:
                // The position is relative to the selected line tab, so the same tab index must be
                // passed to find the row's order.
                int idx7 = (Integer) v.getTag();
                callOrderForBuDan((UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        idx7, selectedallorderlineidx));
                break;
            case R.id.list_item_tv_operate:
                int idx8 = (Integer) v.getTag();
                vieOrder((UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        idx8, selectedallorderlineidx));
                break;
            case R.id.allheader_refreshbt:
                reloadWithUi();
                break;
            // Choosing a tab only stores the index and redraws; no request is made. The item
            // count, the row types and the rows are all evaluated again against the new index.
            case R.id.allheadertab_item_tv:
                selectedallorderlineidx = (Integer) v.getTag();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.allsorder_note:
            // Tapping the row body or its note opens the detail dialog for that row's order.
            case R.id.layout_main:
                OrderHolderTagBean tagBean = (OrderHolderTagBean) v.getTag();
                UserOrderBean allOrderBean = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tagBean.position, selectedallorderlineidx);
                showOrderDetailDialog(getActivity(), allOrderBean);
                break;
            case R.id.btn_kuaicun_tv:
                gotoCommitOrderActivity();
                break;
            case R.id.btn_start_work:
                startWork();
                break;
            case R.id.myorder_layout:
                gotoMyDoingActivity();
                break;

            case R.id.title_right:
                // The right title text doubles as the mode. refreshHeDanInfo shows
                // hedan_title_transfer while this driver is hedaning; otherwise it shows the
                // driver-list text and the click opens that list.
                if (TextUtils.equals(((TextView) v).getText(), getString(R.string.hedan_title_transfer))) {
                    // With no info, or getEnableNext() zero or below, the driver is offered the
                    // end-hedan prompt instead of the transfer screen.
                    if (mHeDanInfo == null || mHeDanInfo.getEnableNext() <= 0) {
                        showEndHeDanPromptDialog();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                ActivityForFragmentNormal.class);
                        intent.putExtra("frag",
                                "com.peltevo.carpooltaxi.driver.frag.HeDanTransferDialogFrag");
                        startActivity(intent);
                        // Stamps the same key refreshHeDanInfo checks, so the automatic reopen is
                        // held off for two minutes after a manual open.
                        SPUtil.getInstant(getActivity()).save(
                                "last_show_no_receive_hedan",
                                System.currentTimeMillis());
                    }

                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), HeDanDriverListActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.new_rgpd_orderlist_item_root:
                OrderHolderTagBean tagBean2 = (OrderHolderTagBean) v.getTag();
                showConfirmDialog((UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tagBean2.position, selectedallorderlineidx), mBean);
                break;
            case R.id.newrgpd_audio:
                OrderHolderTagBean tagBean3 = (OrderHolderTagBean) v.getTag();
                UserOrderBean userOrderBean = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tagBean3.position, selectedallorderlineidx);
                playOrderSound(tagBean3.position, userOrderBean);
                break;
            case R.id.newrgpd_callbt:
                OrderHolderTagBean tagBean4 = (OrderHolderTagBean) v.getTag();
                confirmCallOrderAction((UserOrderBean) mBean
                        .getNewOrderPageUserOrderBean(tagBean4.position,
                                selectedallorderlineidx));
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation first. Only the confirm button calls trueVieOrder, and cancel has a
     * null listener, so it just dismisses.
     */
    void vieOrder(final UserOrderBean orderBean) {
        CommonTipsDialog dlg = new CommonTipsDialog(getActivity());
        dlg.showTipsDilaog(R.string.dialog_title,
                R.string.dialog_message_vie_order,
                R.string.btn_confirm, R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        trueVieOrder(orderBean);
                    }
                }, null);
    }

    /**
     * Shows the wait dialog and sends the order id to vieOrder. Both outcomes close the dialog. A
     * server reply toasts the bean's tip and reloads the list; a network failure toasts a retry
     * hint without reloading.
     */
    private void trueVieOrder(final UserOrderBean orderBean) {
        WaitingTask.showWait(getActivity());
        NetAdapter.vieOrder(getContext(),
                orderBean.orderid,
                new AsyncStringHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        WaitingTask.closeDialog();
                        CallOrderBean bean = (CallOrderBean) App.getInstance()
                                .getBeanFromJson(content, CallOrderBean.class);
                        CPDUtil.toastUser(getActivity(),
                                bean.getShowTip(getActivity()));
                        reloadWithUi();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {
                        WaitingTask.closeDialog();
                        CPDUtil.toastUser(getActivity(),
                                R.string.retry_network_connect);
                    }
                });
    }

    /**
     * Requests a phone number for the order. A successful result dials bean.phone through
     * App.callPhone; a failed one toasts the tip. The list reloads after any server reply, but not
     * after a network failure.
     */
    void callOrderForBuDan(final UserOrderBean orderBean) {
        WaitingTask.showWait(getActivity());
        NetAdapter.callOrderForBuDan(getContext(),
                orderBean.orderid,
                new AsyncStringHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        WaitingTask.closeDialog();
                        CallOrderBean bean = (CallOrderBean) App.getInstance()
                                .getBeanFromJson(content, CallOrderBean.class);
                        if (bean.isResultSuccess()) {
                            App.getInstance().callPhone(getActivity(), bean.phone);
                        } else {
                            CPDUtil.toastUser(getActivity(),
                                    bean.getShowTip(getActivity()));
                        }
                        reloadWithUi();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {
                        WaitingTask.closeDialog();
                        CPDUtil.toastUser(getActivity(),
                                R.string.retry_network_connect);
                    }
                });
    }

    /**
     * Handles a set of row controls before onClick's own switch. Every case finds its order from
     * an OrderHolderTagBean position and the selected line index. Ids not listed fall to default
     * and do nothing here.
     */
    void useOldOnclickListener(View v) {
        switch (v.getId()) {
            case R.id.order_listitem_cfmorder:
                OrderHolderTagBean tag = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tag.position, selectedallorderlineidx);
                cfmOrderInfo(bean);
                break;
            case R.id.order_listitem_setxc:
                OrderHolderTagBean tag1 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean1 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tag1.position, selectedallorderlineidx);
                setOrderXc(bean1);
                break;
            case R.id.order_listitem_saddr_nav:
                OrderHolderTagBean tag2 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean2 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tag2.position, selectedallorderlineidx);
                openMap(bean2.slat, bean2.slng, bean2.saddrname, bean2.saddr);
                break;
            case R.id.order_listitem_eaddr_nav:
                OrderHolderTagBean tag3 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean3 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tag3.position, selectedallorderlineidx);
                openMap(bean3.elat, bean3.elng, bean3.eaddrname, bean3.eaddr);
                break;
            case R.id.order_listitem_addnote:
                OrderHolderTagBean tag4 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean4 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tag4.position, selectedallorderlineidx);
                changeOrderNote(bean4);
                break;
            case R.id.order_listitem_change_ordertime:
                OrderHolderTagBean tag6 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean6 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tag6.position, selectedallorderlineidx);
                showConfirmDialog(bean6, mBean);
                break;
            case R.id.token_order_listitem_addr:
                OrderHolderTagBean tag7 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean7 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tag7.position, selectedallorderlineidx);
                // The confirm dialog opens only when the order needs playing and its play info
                // still needs completing. Otherwise the tap does nothing.
                if (bean7.orderNeedPlay()) {
                    if (bean7.playOrderInfoNeedComplete()) {
                        showConfirmDialog(bean7, mBean);
                    }
                }
                break;
            case R.id.token_orderlist_play:
                OrderHolderTagBean tagBean3 = (OrderHolderTagBean) v.getTag();
                UserOrderBean userOrderBean = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tagBean3.position, selectedallorderlineidx);
                playOrderSound(tagBean3.position, userOrderBean);
                break;
            case R.id.token_btn_take_action:
                OrderHolderTagBean tagBean4 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean8 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tagBean4.position, selectedallorderlineidx);
                doOrderAction(bean8, true);
                break;
            case R.id.token_btn_take_action_tv:
                OrderHolderTagBean tagBean5 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean9 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tagBean5.position, selectedallorderlineidx);
                // mainbt chooses the action: 2 calls confirmPdOrder, 3 calls setOrderXc, and any
                // other value runs doOrderAction with alertEaddr true.
                if (bean9.mainbt == 2) {
                    confirmPdOrder(bean9);
                } else if (bean9.mainbt == 3) {
                    setOrderXc(bean9);
                } else {
                    doOrderAction(bean9, true);
                }
                break;
            case R.id.token_btn_call:
                OrderHolderTagBean tagBean6 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean10 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tagBean6.position, selectedallorderlineidx);
                confirmCallOrderAction(bean10);
                break;
            case R.id.token_orderlist_cancel_bt:
                OrderHolderTagBean tagBean7 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean11 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tagBean7.position, selectedallorderlineidx);
                showCancelToastTextDialog(bean11);
                break;
            case R.id.token_orderlist_giveout_bt:
                OrderHolderTagBean tagBean9 = (OrderHolderTagBean) v.getTag();
                UserOrderBean bean12 = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(
                        tagBean9.position, selectedallorderlineidx);
                showGiveoutDialog(bean12);
                break;
            default:
                break;
        }
    }

    /**
     * navimode above 1 opens MyOrderNavigateActivity. A value of 1 or less, or a null mBean, opens
     * MyOrderActivity. Both intents pass ext_theme main_dark.
     */
    void gotoMyDoingActivity() {
        if (mBean != null && mBean.navimode > 1) {
            Intent intent = new Intent();
            intent.putExtra("ext_theme", "main_dark");
            intent.setClass(getActivity(), MyOrderNavigateActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ext_theme", "main_dark");
            intent.setClass(getActivity(), MyOrderActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    void cfmOrderInfo(final UserOrderBean orderBean) {
        CharSequence msg = getString(R.string.cfm_orderinfo_tip);
        // The dialog cannot be cancelled by back or an outside touch, so it closes only through
        // yes, which proceeds to trueCfmOrderInfo, or cancel. It is stored in mCurrentActionDialog
        // before being shown.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                trueCfmOrderInfo(orderBean);
                            }
                        }).setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false).create();
        mCurrentActionDialog = dialog;
        dialog.show();

    }

    /**
     * Sends the confirmation and reports the outcome. Both callbacks return before touching the UI
     * when the fragment is no longer attached to an activity.
     */
    void trueCfmOrderInfo(final UserOrderBean orderBean) {
        WaitingTask.showWait(getActivity());
        NetAdapter.confirmOrder(getActivity(), orderBean.orderid, new AsyncStringHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        if (getActivity() == null) {
                            return;
                        }
                        BaseBean bean = (BaseBean) App.getInstance()
                                .getBeanFromJson(content, BaseBean.class);
                        WaitingTask.closeDialog();

                        // Success shows a fixed toast and failure shows the server's tip. In both
                        // cases the list reloads afterwards.
                        if (bean.isResultSuccess()) {
                            CPDUtil.toastUser(getActivity(), "\u786e\u8ba4\u6210\u529f.");
                        } else {
                            CPDUtil.toastUser(getActivity(),
                                    bean.getShowTip(getActivity()));
                        }
                        reloadWithUi();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {
                        if (getActivity() == null) {
                            return;
                        }
                        WaitingTask.closeDialog();
                        CPDUtil.toastUser(getActivity(),
                                R.string.retry_network_connect);
                    }
                }
        );
    }

    /**
     * Adapter whose content lives entirely in mBean: count, view type and the item at each
     * position all come from mBean for the selected line tab. So notifyDataSetChanged after
     * changing mBean or selectedallorderlineidx is enough to redraw. Rows are created and bound by
     * the onCreateViewHolder and onBindViewHolder overrides.
     */
    public class TakingOrderListAdapter extends
            BasePageAdapter<UserOrderBean> {
        @Override
        @Deprecated
        protected RecyclerView.ViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
            // Reaching this throws, because rows are created only through onCreateViewHolder
            // below.
            throw new RuntimeException(
                    "Should not call this function,deprecated");
        }

        @Override
        @Deprecated
        public void doBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Reaching this throws, because binding happens only in onBindViewHolder below.
            throw new RuntimeException(
                    "Should not call this function,deprecated");
        }

        @Override
        public int getItemCount() {
            // Zero before the first parse, so the row code below is never reached while mBean is
            // null.
            if (mBean == null) {
                return 0;
            }
            return mBean.getNewOrderPageItemCount(selectedallorderlineidx);

        }

        /**
         * Starts or stops each row's countdown whenever the row becomes visible, using the order's
         * current remaining time. That time keeps falling while the row is off screen.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (holder instanceof NewOrderViewHolder) {
                NewOrderViewHolder holder1 = (NewOrderViewHolder) holder;
                int selectedPosition = holder1.getSelectedPosition();
                UserOrderBean bean = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(selectedPosition, selectedallorderlineidx);
                // An unconfirmed order with positive remaining time counts down from the value of
                // getHedanTimeoutLeftMillionSecond. At zero or below, the counter stops and a red
                // over-time text appears. Confirmed orders and a null bean hide both views.
                if (bean != null && !bean.isOrderHaveConfirmed()) {
                    long leftTime = bean.getHedanTimeoutLeftMillionSecond();
                    if (leftTime > 0) {
                        ((NewOrderViewHolder) holder).order_lefttime_tv.setText("\u5269\uff1a");
                        ((NewOrderViewHolder) holder).order_lefttime_tv.setTextColor(Color.WHITE);
                        ((NewOrderViewHolder) holder).order_countview.start(leftTime);
                        ((NewOrderViewHolder) holder).order_countview.setVisibility(View.VISIBLE);
                    } else {
                        ((NewOrderViewHolder) holder).order_countview.stop();
                        ((NewOrderViewHolder) holder).order_countview.setVisibility(View.GONE);
                        ((NewOrderViewHolder) holder).order_lefttime_tv.setTextColor(Color.RED);
                        ((NewOrderViewHolder) holder).order_lefttime_tv.setText(R.string.hedan_over_left_time);
                    }
                } else {
                    ((NewOrderViewHolder) holder).order_countview.setVisibility(View.GONE);
                    ((NewOrderViewHolder) holder).order_lefttime_tv.setVisibility(View.GONE);
                }
            }
            // Unlike the branch above, a null bean leaves this holder's views as they were.
            if (holder instanceof RGPDOrderViewHolder) {
                RGPDOrderViewHolder holder1 = (RGPDOrderViewHolder) holder;
                int selectedPosition = holder1.getSelectedPosition();
                UserOrderBean bean = (UserOrderBean) mBean.getNewOrderPageUserOrderBean(selectedPosition, selectedallorderlineidx);
                if (bean != null) {
                    // The countdown only applies to unconfirmed hedan orders (rgpdType 1)
                    if (bean.rgpdType == 1 && !bean.isOrderHaveConfirmed()) {
                        long leftTime = bean.getHedanTimeoutLeftMillionSecond();
                        // A positive value starts the counter and uses the normal style. Zero or
                        // less switches to the slow style, stops the counter and shows the
                        // over-time text.
                        if (leftTime > 0) {
                            ((RGPDOrderViewHolder) holder).countdownView.start(leftTime);
                            ((RGPDOrderViewHolder) holder).lefttimeView.setText(R.string.hedan_left_time_count);
                            ((RGPDOrderViewHolder) holder).setLeftTimeNormal();
                            ((RGPDOrderViewHolder) holder).countdownView.setVisibility(View.VISIBLE);
                        } else {
                            ((RGPDOrderViewHolder) holder).setLeftTimeSlow();
                            ((RGPDOrderViewHolder) holder).countdownView.stop();
                            ((RGPDOrderViewHolder) holder).countdownView.setVisibility(View.GONE);
                            ((RGPDOrderViewHolder) holder).lefttimeView.setText(R.string.hedan_over_left_time);
                        }
                    } else {
                        ((RGPDOrderViewHolder) holder).countdownView.setVisibility(View.GONE);
                        ((RGPDOrderViewHolder) holder).lefttimeView.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Stops each counter when its row leaves the window. onViewAttachedToWindow restarts it
         * from the order's remaining time when the row comes back.
         */
        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (holder instanceof NewOrderViewHolder) {
                ((NewOrderViewHolder) holder).order_countview.stop();
            }
            if (holder instanceof RGPDOrderViewHolder) {
                ((RGPDOrderViewHolder) holder).countdownView.stop();
            }
        }

        /**
         * Chooses what to bind by holder class, not by view type. Order rows get the order at
         * position in the selected line, and RGPD rows also get mBean.shownav. Line rows render
         * their title as HTML. All-order rows also get the previous position's order, or null at
         * position 0. The header binds from mBean alone and the footer binds nothing.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NewOrderViewHolder) {
                ((NewOrderViewHolder) holder).onBindHolder(position, (UserOrderBean) mBean.getNewOrderPageUserOrderBean(position, selectedallorderlineidx));
            } else if (holder instanceof RGPDOrderViewHolder) {
                ((RGPDOrderViewHolder) holder).onBindHolder(position, (UserOrderBean) mBean.getNewOrderPageUserOrderBean(position, selectedallorderlineidx), mBean.shownav);

            } else if (holder instanceof LineViewHolder) {
                LineViewHolder holder1 = (LineViewHolder) holder;
                String s = mBean.getNewOrderLineItemTextByPosition(position, selectedallorderlineidx);
                holder1.line_title.setText(Html.fromHtml(s));

            } else if (holder instanceof AllOrderHeaderHolder) {
                ((AllOrderHeaderHolder) holder).onBindHolder();
            } else if (holder instanceof AllOrderItemViewHolder) {
                ((AllOrderItemViewHolder) holder).onBindHolder(position, (UserOrderBean) mBean.getNewOrderPageUserOrderBean(position, selectedallorderlineidx),
                        position > 0 ? (UserOrderBean) mBean.getNewOrderPageUserOrderBean(position - 1, selectedallorderlineidx) : null);
            } else if (holder instanceof FooterViewHolder) {

            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Maps mBean's row types to layouts: 1001 order row, 1002 line title, 1003 all-order
            // row, 1005 all-order header, 9999999 footer, and -1 is passed to the base adapter.
            // Any other type gets an empty NullViewHolder, so it renders as a blank row rather
            // than failing.
            if (viewType == 1001) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.rgpd_orderlist_item, viewGroup, false);
                return new RGPDOrderViewHolder(view, NewRGPDFrag.this, NewRGPDFrag.this);
            } else if (viewType == 1002) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.new_rgpd_order_lineitem, viewGroup, false);
                return new LineViewHolder(view);
            }
            else if(viewType==1003){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_line_order, viewGroup, false);
                return new AllOrderItemViewHolder(view);
            }
            else if(viewType==1005){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_all_order, viewGroup, false);
                return new AllOrderHeaderHolder(view);
            }
            else if (viewType == -1) {
                return super.onCreateViewHolder(viewGroup, viewType);
            } else if (viewType == 9999999) {
                return FooterViewHolder.createFooterViewHolder(getActivity(),
                        viewGroup);
            }
            else {
                View v = new View(getActivity());
                NullViewHolder holder = new NullViewHolder(v);
                return holder;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions at or past getItemCount report -1, which onCreateViewHolder hands to the
            // base class. Because the count is 0 while mBean is null, a null mBean is never
            // reached.
            if (position >= getItemCount())
                return -1;
            return mBean
                    .getNewOrderPageItemTypeByPosition(position, selectedallorderlineidx);
        }
    }


    @Override
    public void notifyShouldReloadData() {
        reloadWithUi();
    }

    /**
     * Removes this fragment from the same two notifiers onCreate registered it with, so they stop
     * calling into it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PushUtil.getInstance().removeObserve(this);
        PayNotifyCenter.getPayNotifyCenter().removeObserve(this);

    }

    /**
     * Posting through mTitleView runs the reload on that view's UI thread, whichever thread
     * delivered the push. While mTitleView is null, the push is ignored.
     */
    @Override
    public void onNewPushArrive(PushResultBean result) {
        if (mTitleView != null) {
            mTitleView.post(new Runnable() {
                @Override
                public void run() {
                    reloadWithUi();
                }
            });
        }
    }

    @Override
    public void updateUi() {
        updateBtnState();
    }

    /**
     * Rebuilds the title, the start-work button and the my-order badge from the driver state, the
     * hedan info and mBean. Driver state 2 shows yishouche and the start-work button. Any other
     * state hides the button and titles the screen hedaning or tingdanzhong, depending on
     * isHeDaning.
     */
    private void updateBtnState() {
        if (getActivity() == null) {
            return;
        }
        // kuaicunTV is set in initViews, so a null value means the views do not exist yet.
        if (kuaicunTV == null) {
            return;
        }
        if (kuaicunTV == null) {
            return;
        }
        String titleText = getString(R.string.app_name);

        if (App.getInstance().getDriverState() == 2) {
            titleText = getString(R.string.yishouche);
            mBtnStartWork.setVisibility(View.VISIBLE);
        } else {
            if (isHeDaning(mHeDanInfo)) {
                titleText = getString(R.string.hedaning);
            } else {
                titleText = getString(R.string.tingdanzhong);
            }
            mBtnStartWork.setVisibility(View.GONE);
        }
        kuaicunTV.setBackgroundResource(R.drawable.new_square_red_bg_btn);
        kuaicunTV.setText(R.string.commitorder);
        mTitleView.setTitle(titleText);
        // The badge shows myordercount when it is positive, for example 3 shows "3". Zero or less
        // hides it. With no bean yet, the badge keeps its previous state.
        if (mBean != null) {
            if (mBean.myordercount > 0) {
                myOrderBadge.setText("" + mBean.myordercount);
                myOrderBadge.setVisibility(View.VISIBLE);
            } else {
                myOrderBadge.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void doOrderAction(UserOrderBean bean, boolean alertEaddr) {
        super.doOrderAction(bean, alertEaddr);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pauseAutoRefresh is false between onResume and onPause and true while paused. The flag
        // belongs to the base class, which also owns the auto refresh started in initViews.
        pauseAutoRefresh = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAutoRefresh = true;
    }

    /**
     * The title shows the remaining minutes read from mHeDanInfo when the dialog is built. Confirm
     * calls endHeDan. A network failure shows the end-fail tip, a failed result shows it with the
     * server's message, and success shows the end-success tip. Nothing here reloads the list.
     */
    private void showEndHeDanPromptDialog() {
        final int remainMin = mHeDanInfo.getRemainTimeMinutes();
        new AlertDialog.Builder(getActivity())
                .setTitle(
                        getString(R.string.hedan_end_title, remainMin))
                .setMessage(R.string.hedan_end_message)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                NetAdapter.endHeDan(getActivity(),
                                        new AsyncStringHandler() {

                                            @Override
                                            public void onFailure(
                                                    int statusCode,
                                                    Header[] headers,
                                                    String content,
                                                    Throwable error) {
                                                CommonTipsDialog dlg = new CommonTipsDialog(
                                                        getActivity());
                                                dlg.showTipsDilaog(R.string.hedan_end_fail_title,
                                                        R.string.hedan_end_fail_message,
                                                        R.string.title_i_have_know);
                                            }

                                            @Override
                                            public void onSuccess(
                                                    int statusCode,
                                                    Header[] headers,
                                                    String content) {
                                                BaseBean bean = (BaseBean) App
                                                        .getInstance()
                                                        .getBeanFromJson(
                                                                content,
                                                                BaseBean.class);
                                                if (bean.isResultSuccess()) {
                                                    CommonTipsDialog dlg = new CommonTipsDialog(
                                                            getActivity());
                                                    dlg.showTipsDilaog(R.string.hedan_end_success_title,
                                                            R.string.hedan_end_success_message,
                                                            R.string.title_i_have_know);
                                                } else {
                                                    CommonTipsDialog dlg = new CommonTipsDialog(
                                                            getActivity());
                                                    String title = getString(R.string.hedan_end_fail_title);
                                                    String msg = bean
                                                            .getShowTip(getActivity());
                                                    String btnText = getString(R.string.title_i_have_know);
                                                    dlg.showTipsDilaog(title, msg,
                                                            btnText);
                                                }
                                            }
                                        });
                            }

                        }).setNegativeButton(R.string.btn_cancel, null).show();
    }

    private void startWork() {
        // Asks before calling startWork on the server. Touching outside does not dismiss the
        // dialog; only confirm proceeds to confirmStartWork.
        AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_chuche_message)
                .setPositiveButton(R.string.btn_confirm,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                               confirmStartWork();
                            }

                        }).setNegativeButton(R.string.btn_cancel, null)
                .create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * On success it toasts and calls onRefresh, so the list and buttons reload. A failed result
     * shows the server's tip and a network failure shows a retry hint, without refreshing.
     */
    private void confirmStartWork() {
        WaitingTask.showWait(getActivity());
        NetAdapter.startWork(getActivity(), new AsyncStringHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {
                        WaitingTask.closeDialog();
                        CPDUtil.toastUser(getActivity(),
                                R.string.retry_network_connect);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        WaitingTask.closeDialog();
                        BaseBean bean = (BaseBean) App.getInstance()
                                .getBeanFromJson(content, BaseBean.class);
                        if (bean.isResultSuccess()) {
                            CPDUtil.toastUser(getActivity(),
                                    R.string.tips_chuche_success);
                            onRefresh();
                        } else {
                            CPDUtil.toastUser(getActivity(),
                                    bean.getShowTip(getActivity()));
                        }
                    }
                }
        );
    }

    /**
     * Kept so a second urgent dialog is not opened while one is still showing.
     */
    private HedanUrgentDialog mHedanUrgentDialog;

    /**
     * Runs during parsing, and acts only when hedanmoney is positive and neworders is present. It
     * picks the first order with intype 3 and posts the dialog to mHandler, so the dialog is built
     * on that handler's thread. The return after the first match means at most one order is
     * offered per reply.
     */
    private void checkAndShowUrgentHedanDialog(final NewRGPDOrderList bean) {
        if (bean == null) {
            return;
        }
        if (bean.hedanmoney <= 0) {
            return;
        }
        if (bean.neworders == null) {
            return;
        }
        for (final UserOrderBean order : bean.neworders) {
            if (order.intype == 3) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUrgentHedanDialog(bean, order);
                    }
                });
                return;
            }
        }
    }

    private void showUrgentHedanDialog(NewRGPDOrderList bean,
                                       UserOrderBean order) {
        // hedanUrgentStopReceive holds a stored timestamp. Within one hour of it (3 600 000 ms),
        // in either direction because of Math.abs, nothing is shown. Example: stored 30 minutes
        // ago gives 1 800 000, so the method returns.
        long recentlyStop = (Long) SPUtil.getInstant(getContext())
                .get("hedanUrgentStopReceive", 0L);
        long stopTimeout = System.currentTimeMillis() - recentlyStop;
        if (Math.abs(stopTimeout) < 60 * 60 * 1000L) {
            return;
        }

        // ctime is parsed as seconds and multiplied by 1000, so it must be a numeric string.
        // Example: an order created 45 s ago gives alive 45 000, so it passes the one-minute check
        // below.
        long alive = System.currentTimeMillis()
                - Long.parseLong(order.ctime) * 1000L;
        // Only orders created within the last minute are shown
        if (alive >= 60000L) {
            return;
        }
        // A new dialog is created only when none exists or the previous one is no longer showing.
        if (mHedanUrgentDialog == null || !mHedanUrgentDialog.isShowing()) {
            mHedanUrgentDialog = new HedanUrgentDialog(this, bean, order);
            mHedanUrgentDialog.show();
        }

    }

    /**
     * Header row of the all-order list: the isall checkbox, the refresh button, a strip of line
     * tabs and the no-order text.
     */
    class AllOrderHeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.allheader_checkbox)
        public CheckBox allheader_checkbox;

        @Bind(R.id.allheader_refreshbt)
        public TextView allheader_refreshbt;
        @Bind(R.id.allheader_linetab_layout)
        public LinearLayout allheader_linetab_layout;

        @Bind(R.id.allheader_noorder_tv)
        public View allheader_noorder_tv;

        public AllOrderHeaderHolder(View itemView) {
            super(itemView);
            // Exceptions from ButterKnife.bind are printed and not rethrown, so construction
            // completes either way.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on every bind: the listeners are attached again, and the tab strip is cleared and
         * refilled from mBean.alllineorders with the selected tab highlighted.
         */
        public void onBindHolder() {

            allheader_refreshbt.setOnClickListener(NewRGPDFrag.this);
            // Each toggle sets isall to "1" when checked or "0" otherwise, then reloads, so the
            // next request uses the new flag.
            allheader_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isall = "1";
                    } else {
                        isall = "0";
                    }
                    reloadWithUi();
                }
            });
            // With no lines, the strip is emptied and the no-order text is shown instead.
            if (mBean.alllineorders == null || mBean.alllineorders.size() <= 0) {
                allheader_linetab_layout.removeAllViews();
                allheader_noorder_tv.setVisibility(View.VISIBLE);
            } else {
                allheader_noorder_tv.setVisibility(View.GONE);
                allheader_linetab_layout.removeAllViews();
                LayoutInflater inflate = LayoutInflater.from(getActivity());
                for (int i = 0; i < mBean.alllineorders.size(); ++i) {
                    TokenDoingOrderList.LineOrderInfo info = mBean.alllineorders.get(i);
                    // The tab label is start->end. If either address is empty, a fixed fallback
                    // label replaces it.
                    String lineName = info.saddr + "->" + info.eaddr;
                    if (TextUtils.isEmpty(info.saddr)
                            || TextUtils.isEmpty(info.eaddr)) {
                        lineName = "\u672a\u77e5\u7ebf\u8def";
                    }
                    View itemLayout = inflate.inflate(
                            R.layout.allheadertab_item, allheader_linetab_layout,
                            false);
                    TextView tabItemTV = (TextView) itemLayout
                            .findViewById(R.id.allheadertab_item_tv);
                    tabItemTV.setText(lineName);

                    // The selected tab gets white text on the highlight colour; the others get
                    // black text on a transparent background.
                    if (selectedallorderlineidx == i) {
                        tabItemTV.setTextColor(Color.WHITE);
                        tabItemTV.setBackgroundColor(getResources().getColor(R.color.new_color_0E5667));
                    } else {
                        tabItemTV.setTextColor(Color.BLACK);
                        tabItemTV.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }

                    tabItemTV.setOnClickListener(NewRGPDFrag.this);
                    // The tag carries the line index i. onClick's allheadertab_item_tv case stores
                    // it as selectedallorderlineidx and redraws.
                    tabItemTV.setTag(i);
                    allheader_linetab_layout.addView(itemLayout);
                }

            }
        }
    }

    /**
     * Integer.MAX_VALUE makes one reply count as the whole list, so onBeanListGot never reports
     * that more pages follow.
     */
    @Override
    protected int getSizeInPage() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return true;
    }

    /**
     * Overridden with no body, so the base class's empty-state handling does nothing for this
     * list.
     */
    @Override
    protected void checkShowEmpty(BasePageAdapter adapter) {

    }

    /**
     * Overridden with no body, so no empty view is shown here.
     */
    @Override
    public void showEmpty() {
    }

    /**
     * One row of the all-order list. ButterKnife binds its views in the constructor and
     * onBindHolder fills them.
     */
    class AllOrderItemViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.layout_main)
        public View layoutMain;
        @Bind(R.id.tv_time)
        public TextView tvTime;
        @Bind(R.id.tv_pnum)
        public TextView tvPnum;
        @Bind(R.id.tv_scity)
        public TextView tvScity;
        @Bind(R.id.tv_saddr)
        public TextView tvSaddr;
        @Bind(R.id.tv_ecity)
        public TextView tvEcity;
        @Bind(R.id.tv_eaddr)
        public TextView tvEaddr;
        @Bind(R.id.tv_driver)
        public TextView tvDriver;
        @Bind(R.id.tv_status)
        public TextView tvStatus;
        @Bind(R.id.tv_note)
        public TextView tvNote;
        @Bind(R.id.tv_phone)
        public TextView tvPhone;
        @Bind(R.id.tv_pay_status)
        public TextView tvPayStatus;
        @Bind(R.id.list_item_iv_call)
        public ImageView ivCall;
        @Bind(R.id.list_item_tv_operate)
        public TextView tvOperate;

        public AllOrderItemViewHolder(View itemView) {
            super(itemView);
            try {
                ButterKnife.bind(this,itemView);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * A null bean returns at once, leaving the row as it was last bound. Otherwise each text
         * view is filled from the bean, and the click tags and listeners are set last.
         */
        public void onBindHolder(int position,UserOrderBean bean,UserOrderBean last){
            if(bean==null){
                return;
            }
            tvTime.setText(bean.showgotime);
            tvSaddr.setText(bean.saddrname);
            tvEaddr.setText(bean.eaddrname);
            tvPnum.setText(bean.pnum+"\u4eba");
            tvStatus.setText(bean.getStatusStr(getActivity()));
            tvPhone.setText("\u4e58\u5ba2\uff1a"+bean.phonepart);
            // paystatus indexes order_paystatus_arr directly, so it must lie within that array's
            // bounds; for example, 0 picks the first entry.
            tvPayStatus.setText(getResources().getStringArray(R.array.order_paystatus_arr)[bean.paystatus]);
            // An empty or null note hides the note view; otherwise the note is shown.
            if(TextUtils.isEmpty(bean.note)){
                tvNote.setVisibility(View.GONE);
            }else{
                tvNote.setVisibility(View.VISIBLE);
                tvNote.setText(bean.note);
            }
            // status 1 is shown in green and any other value in blue.
            if(bean.status==1){
                tvStatus.setTextColor(getResources().getColor(R.color.text_color_green));
            }else{
                tvStatus.setTextColor(getResources().getColor(R.color.text_color_blue));
            }

            if(bean.driverinfo!=null){
                tvDriver.setText("\u53f8\u673a\uff1a"+bean.driverinfo.name);
            }else{
                tvDriver.setText("");
            }
            // showbudanphone and showbudanbtn above 0 reveal the call and operate buttons. onClick
            // sends those to callOrderForBuDan and vieOrder.
            if(bean.showbudanphone>0){
                ivCall.setVisibility(View.VISIBLE);
            }else{
                ivCall.setVisibility(View.GONE);
            }
            if(bean.showbudanbtn>0){
                tvOperate.setVisibility(View.VISIBLE);
            }else{
                tvOperate.setVisibility(View.GONE);
            }

            // The row body gets an OrderHolderTagBean, while the two buttons get a bare Integer
            // position. These match the casts in onClick's layout_main, list_item_iv_call and
            // list_item_tv_operate cases.
            layoutMain.setTag(new OrderHolderTagBean(position));
            layoutMain.setOnClickListener(NewRGPDFrag.this);
            ivCall.setTag(position);
            ivCall.setOnClickListener(NewRGPDFrag.this);
            tvOperate.setTag(position);
            tvOperate.setOnClickListener(NewRGPDFrag.this);
        }

    }
}
