/*
 * Shows the driver's orders in progress and a bottom action bar whose state is derived from the
 * latest server response. initNetTask fetches the whole list in one request, and convertToBeanList
 * parses it into mOrdersListBean, tags and sorts doingorders, then posts MSG_MSG_GOT. mHandler
 * then runs onRefreshData, which picks a TYPE_ state with getCurrType and lays out the bar in
 * refreshBottomLayout. Bar and list clicks reach onClick and onClickEx, which resolve the order
 * from mOrdersListBean, open confirmation dialogs or call NetAdapter, and several successful
 * actions call reloadWithUi to fetch again. pauseAutoRefresh is set while the fragment is paused
 * or the reconciliation or QR code dialog is open.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.NewRGPDDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.activity.ModifyAddrActivity;
import com.peltevo.carpooltaxi.driver.activity.MyOrderActivity;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.adapter.OrdersListBean;
import com.peltevo.carpooltaxi.driver.bean.CallOrderBean;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.bean.NavigateInfo;
import com.peltevo.carpooltaxi.driver.bean.OrderScanCodeBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.dialog.SelectTrainCodeDialog;
import com.peltevo.carpooltaxi.driver.frag.adapter.MyDoingAdapter;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.DateUtil;
import com.peltevo.carpooltaxi.driver.util.QRCodeUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;

import org.apache.http.Header;

public class RGPDMyDoingFrag extends RGPDBaseFrag implements View.OnClickListener {
    /**
     * Message code posted by convertToBeanList after every parse, whether or not the result
     * succeeded, so the bottom bar is rebuilt from mOrdersListBean.
     */
    private static final int MSG_MSG_GOT = 1;
    public RelativeLayout rl_content;
    public View rootView;

    //当前的状态

    public static final int TYPE_NONE = 0;
    /**
     * Bottom-bar states produced by getCurrType and switched on in refreshBottomLayout,
     * onBottomBtnClick and checkShowRouteTimeoutPrompt; the shown code only compares them for
     * equality.
     */
    public static final int TYPE_SURE_ROUTE_AND_GO = 1;
    public static final int TYPE_WAIT_NEXT = 2;
    public static final int TYPE_ARRIVE_SADDR = 3;
    public static final int TYPE_TAKE_USER = 4;
    public static final int TYPE_GO_HIGH = 5;
    public static final int TYPE_GIVE_USER = 6;

    /**
     * Views of the bottom action bar, looked up once in initViews; refreshBottomLayout changes
     * their visibility and text on every refresh.
     */
    private Button mBtnBottom;
    private TextView mTvJiaoBan;
    private View mLayoutBottom;
    private View mLayoutBottomOrderInfo;
    private TextView mTvBottomOrderTitle;
    private TextView mTvBottomOrderAddr;
    private ImageView mIvBottomCall;
    private ImageView mIvBottomExpandCall;
    private TextView mTvPayStatus;
    private TextView mTvPayStatusUnTake;
    private View mLayoutTakeOrder;
    private TextView mTvTakeOrderAddr;
    private TextView mTvTakeOrderPnum;
    private Spinner mSpinnerTakeOrder;

    /**
     * Expanded order panel; while it is visible, refreshBottomLayout leaves the compact panel
     * hidden so the two never show together.
     */
    private View mLayoutOrderInfoExpand;

    private TextView mTvOrderInfoExpandSaddr;
    private TextView mTvOrderInfoExpandEaddr;
    private TextView mTvOrderInfoExpandOrderInfo;
    private TextView mTvOrderInfoExpandOrderId;
    private TextView mTvOrderInfoExpandOrderCount;
    private TextView mTvOrderInfoExpandNote;

    private Button mBtnOrderInfoExpandCancel;
    private Button mBtnOrderInfoExpandGiveout;

    /**
     * Prompt shown at most once per navigate.id when the planned route is longer than jierentime;
     * see checkShowRouteTimeoutPrompt.
     */
    private View mLayoutRouteTimeoutPrompt;
    private TextView mTvRouteTimeoutPrompt;
    /**
     * Whole-car give-out link, visible only while doingorders has at least one entry.
     */
    private TextView tvGiveoutAll;

    /**
     * Adjusted price per orderid for the reconciliation dialog, holding the absolute new trmb
     * value rather than a delta; recreated empty each time setDuizhangDialog opens.
     */
    private HashMap<String, Integer> changeRMB;

    /**
     * State last computed by onRefreshData; sureRouteAndGo overwrites it with TYPE_ARRIVE_SADDR
     * once its request answers.
     */
    public int mCurrType = TYPE_NONE;
    /**
     * Latest parsed server response, replaced on every fetch by convertToBeanList and null until
     * the first one; most methods read it without a null check.
     */
    public OrdersListBean mOrdersListBean;

    /**
     * Called to have the fragment instantiate its user interface view.
     * This will be called between {@link #onCreate(Bundle)}
     * and {@link #onActivityCreated(Bundle)}.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflating with a null parent means the root view's own layout_ attributes are not
        // applied to the container.
        return inflater.inflate(R.layout.fragment_pfp_my_doing, null);
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // initViews assigns mTitleView, so it must run before autoRefreshList receives that view.
        initViews(view);
        autoRefreshList(mTitleView);

    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mTitleView = (TitleView) view.findViewById(R.id.title_view);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);

        // Back arrow delegates to the activity's back handling; the right-hand title text opens
        // MyOrderActivity in the dark theme.
        mTitleView.setTitle("派给我的订单");
        mTitleView.setTitleBackVisibility(View.VISIBLE);
        mTitleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mTitleView.setTitleBackDrawable(R.drawable.title_back_main);

        mTitleView.setTitleRightText(getString(R.string.title_navigate_mode));
        mTitleView.setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("ext_theme", "main_dark");
                intent.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });

        // Binding the holder fills cb_setting, which the next lines read, so this must come first.
        viewHolder = new MyDoingViewHolder(view);


        // The listener is attached after setChecked, so restoring the saved "OpenDoingOnInit"
        // value neither re-saves it nor shows the toast; the default is false.
        boolean b = (Boolean) SPUtil.getInstant(getActivity()).get("OpenDoingOnInit", false);
        viewHolder.cb_setting.setChecked(b);
        viewHolder.cb_setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is persisted, but the toast appears only when the option is
                // switched on.
                SPUtil.getInstant(getActivity()).save("OpenDoingOnInit", isChecked);
                if (isChecked) {
                    YYUtil.toastUser(getActivity(), "下次打开应用会自动跳转到这个界面");
                }
            }
        });


        //订单列表主按钮
        mBtnBottom = (Button) getView().findViewById(R.id.btn_bottom);
        // This fragment is the click listener for the bar views; onClick dispatches on the view
        // id.
        mBtnBottom.setOnClickListener(this);
        mTvJiaoBan = (TextView) getView().findViewById(R.id.tv_jiaoban);
        mTvJiaoBan.setOnClickListener(this);

        mLayoutBottom = getView().findViewById(R.id.layout_bottom);

        mLayoutBottomOrderInfo = getView().findViewById(R.id.layout_bottom_order_info);
        mTvBottomOrderTitle = (TextView) getView().findViewById(R.id.tv_bottom_order_title);
        mTvBottomOrderAddr = (TextView) getView().findViewById(R.id.tv_bottom_order_addr);
        mIvBottomCall = (ImageView) getView().findViewById(R.id.iv_bottom_btn_call);
        mIvBottomCall.setOnClickListener(this);
        //扩大底部菜单
        getView().findViewById(R.id.iv_bottom_order_expand).setOnClickListener(this);

        mTvPayStatus = (TextView) getView().findViewById(R.id.tv_pay_status);
        mTvPayStatusUnTake = (TextView) getView().findViewById(R.id.tv_pay_status_untake);

        mLayoutTakeOrder = getView().findViewById(R.id.layout_take_order_info);
        mTvTakeOrderAddr = (TextView) getView().findViewById(R.id.tv_take_order_addr);
        mTvTakeOrderPnum = (TextView) getView().findViewById(R.id.tv_take_order_pnum);
        getView().findViewById(R.id.iv_take_order_call).setOnClickListener(this);
        mSpinnerTakeOrder = (Spinner) getView().findViewById(R.id.spinner_take_order);
        // The adapter keeps the spinner so it can mark the currently selected entry in each row.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getContext(), mSpinnerTakeOrder);
        mSpinnerTakeOrder.setAdapter(spinnerAdapter);

        mLayoutOrderInfoExpand = getView().findViewById(R.id.layout_bottom_order_info_expand);
        mTvOrderInfoExpandSaddr = (TextView) getView().findViewById(R.id.tv_order_info_expand_saddr);
        mTvOrderInfoExpandEaddr = (TextView) getView().findViewById(R.id.tv_order_info_expand_eaddr);
        mTvOrderInfoExpandOrderInfo = (TextView) getView().findViewById(R.id.tv_order_info_expand_order_info);
        mTvOrderInfoExpandOrderId = (TextView) getView().findViewById(R.id.tv_order_info_expand_order_id);
        mTvOrderInfoExpandOrderCount = (TextView) getView().findViewById(R.id.tv_order_info_expand_order_count);
        mTvOrderInfoExpandNote = (TextView) getView().findViewById(R.id.tv_order_info_expand_note);

        mIvBottomExpandCall = (ImageView) getView().findViewById(R.id.iv_order_info_expand_call);
        mIvBottomExpandCall.setOnClickListener(this);

        mBtnOrderInfoExpandCancel = (Button) getView().findViewById(R.id.btn_order_info_expand_cancel);
        mBtnOrderInfoExpandCancel.setOnClickListener(this);
        mBtnOrderInfoExpandGiveout = (Button) getView().findViewById(R.id.btn_order_info_expand_giveout);
        mBtnOrderInfoExpandGiveout.setOnClickListener(this);
        // Collapse icon; onClick swaps the expanded panel back to the compact one.
        getView().findViewById(R.id.iv_order_info_expand_narrow).setOnClickListener(this);

        mLayoutRouteTimeoutPrompt = getView().findViewById(R.id.layout_route_timeout_prompt);
        mLayoutRouteTimeoutPrompt.setOnClickListener(this);
        mTvRouteTimeoutPrompt = (TextView) getView().findViewById(R.id.tv_route_timeout_prompt);

        tvGiveoutAll = (TextView) getView().findViewById(R.id.tv_giveout_all);
        tvGiveoutAll.setOnClickListener(this);

    }


    /**
     * A no-argument Handler uses the looper of the thread that creates the fragment, and posting
     * through it makes onRefreshData run after convertToBeanList has returned.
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

    public MyDoingViewHolder viewHolder;
    /**
     * Holds the two views bound by ButterKnife: the title bar and the "open on start" check box.
     */
    public static class MyDoingViewHolder {
        public View rootView;

        public TitleView title_view;

        public CheckBox cb_setting;

        public MyDoingViewHolder(View rootView) {
            this.rootView = rootView;
            try {
                // A binding failure is printed and swallowed, leaving title_view and cb_setting
                // unset.
                ButterKnife.bind(this, rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts a load as soon as the fragment is created, before its view exists; the bottom bar
        // is filled later through MSG_MSG_GOT.
        reloadWithUi();
    }

    /**
     * Left empty so the base class never switches to an empty-state view for this screen.
     */
    @Override
    protected void checkShowEmpty(BasePageAdapter adapter) {
        //do nothing
    }

    /**
     * @param list
     */
    @Override
    protected void onBeanListGot(List<BaseBean> list) {

        // Records the refresh time, then closes the wait dialog and the swipe spinner opened for
        // the fetch.
        lastRefreshTime = System.currentTimeMillis();
        WaitingTask.closeDialog();
        mSwipeRefreshLayout.setRefreshing(false);

        hideEmpty();
        checkShowEmpty(mAdapter);
        // getSizeInPage returns Integer.MAX_VALUE, and convertToBeanList returns an empty list or
        // null, so the false branch is the one taken.
        if (list != null && list.size() >= getSizeInPage()) {
            mAdapter.onFinishLoading(true);
        } else {
            mAdapter.onFinishLoading(false);
        }

        //通知更新数据
        mAdapter.notifyDataSetChanged();

        // A response can arrive after the fragment has left its activity; the speech queue is
        // skipped in that case.
        if (getActivity() == null) {
            return;
        }

        // New and in-progress orders are handed to the base class's speech queue, which relies on
        // mOrdersListBean from the same parse.
        if (mOrdersListBean != null) {
            addNewOrderToTtsService(mOrdersListBean.neworders);
            addMyOrderToTtsService(mOrdersListBean.doingorders);
        }
    }

    @Override
    public void onNewPushArrive(PushResultBean pushResultBean) {
    }

    @Override
    public void updateUi() {
        reloadWithUi();
    }

    @Override
    public void showEmpty() {
        //do nothing
    }

    /**
     * Computes the state first and lays out the bar before storing it in mCurrType; the adapter
     * check guards only the detail refresh, so the bar updates even without an adapter.
     */
    void onRefreshData() {
        int currType = getCurrType();
        refreshBottomLayout(currType);
        this.mCurrType = currType;
        if (null == mAdapter) {
            return;
        }

        if (mAdapter instanceof MyDoingAdapter) {
            ((MyDoingAdapter) mAdapter).refreshDetailContent();
        }
    }

    /**
     * Chooses the bar state from bottomtype, the first status-3 order in doingorders (untaken) and
     * the first status-4 order along the route's endpath (undelivered). With an empty bottomtype,
     * untaken wins over undelivered; with "gohigh", untaken wins and otherwise GO_HIGH; with any
     * other value, undelivered wins, then "endpd" and "waitnext", then untaken. Example:
     * bottomtype "endpd" with one status-4 order on the endpath gives TYPE_GIVE_USER, and without
     * it gives TYPE_SURE_ROUTE_AND_GO.
     */
    private int getCurrType() {
        // Both lookups run on every call; mOrdersListBean must be non-null here because bottomtype
        // is read directly.
        Object[] objs = getNextUnTakeOrder();
        Object[] arriveObjs = getNextUnArriveOrder();

        if (TextUtils.isEmpty(mOrdersListBean.bottomtype)) {
            if (objs != null) {
                // An untaken order whose gettime parses to a positive epoch time gives
                // TYPE_TAKE_USER; any other value of gettime gives TYPE_ARRIVE_SADDR.
                long curMs = DateUtil.strToDate(((UserOrderBean) objs[1]).gettime, DateUtil.pattern2).getTime();
                if (curMs > 0) {
                    return TYPE_TAKE_USER;
                } else {
                    return TYPE_ARRIVE_SADDR;
                }
            } else {
                if (arriveObjs != null) {
                    return TYPE_GIVE_USER;
                } else {
                    return TYPE_NONE;
                }
            }
        } else {
            // In the "gohigh" state undelivered orders are not consulted; only an untaken order
            // can override TYPE_GO_HIGH.
            if (TextUtils.equals(mOrdersListBean.bottomtype, "gohigh")) {
                if (objs != null) {
                    long curMs = DateUtil.strToDate(((UserOrderBean) objs[1]).gettime, DateUtil.pattern2).getTime();
                    if (curMs > 0) {
                        return TYPE_TAKE_USER;
                    } else {
                        return TYPE_ARRIVE_SADDR;
                    }
                } else {
                    return TYPE_GO_HIGH;
                }
            } else {

                // For any other non-empty bottomtype, an undelivered order takes priority over the
                // server's own state.
                if (arriveObjs != null) {
                    return TYPE_GIVE_USER;
                } else {
                    if (TextUtils.equals(mOrdersListBean.bottomtype, "endpd")) {
                        return TYPE_SURE_ROUTE_AND_GO;
                    }
                    if (TextUtils.equals(mOrdersListBean.bottomtype, "waitnext")) {
                        return TYPE_WAIT_NEXT;
                    }
                    // Neither "endpd" nor "waitnext" matched, so the untaken order decides as in
                    // the other branches.
                    if (objs != null) {
                        long curMs = DateUtil.strToDate(((UserOrderBean) objs[1]).gettime, DateUtil.pattern2).getTime();
                        if (curMs > 0) {
                            return TYPE_TAKE_USER;
                        } else {
                            return TYPE_ARRIVE_SADDR;
                        }
                    } else {
                        if (TextUtils.equals(mOrdersListBean.bottomtype, "gohigh")) {
                            return TYPE_GO_HIGH;
                        } else {
                            return TYPE_NONE;
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the take-order panel, the compact panel and the handover link first, so each case
     * shows only what it needs; the main button, call icons and pay labels are not reset here and
     * are set by the cases that use them.
     */
    private void refreshBottomLayout(int currType) {
        mTvJiaoBan.setVisibility(View.GONE);
        mLayoutTakeOrder.setVisibility(View.GONE);
        mLayoutBottomOrderInfo.setVisibility(View.GONE);

        Object[] arriveObjs = getNextUnArriveOrder();
        Object[] objs = getNextUnTakeOrder();

        switch (currType) {
            case TYPE_NONE:
                mBtnBottom.setVisibility(View.GONE);
                break;
            case TYPE_SURE_ROUTE_AND_GO:
                mBtnBottom.setVisibility(View.VISIBLE);
                // This state only arises from bottomtype "endpd", so the server's bottombt label
                // is used whenever it is non-empty and the default route-plan text otherwise.
                if (TextUtils.isEmpty(mOrdersListBean.bottombt) || !TextUtils.equals("endpd", mOrdersListBean.bottomtype)) {
                    mBtnBottom.setText(R.string.text_btn_route_plan);
                } else {
                    mBtnBottom.setText(mOrdersListBean.bottombt);
                }
                break;
            case TYPE_WAIT_NEXT:
                mBtnBottom.setVisibility(View.GONE);
                mTvJiaoBan.setVisibility(View.VISIBLE);
                // The handover link shows the next driver's name; tapping it calls nextdriverphone
                // in onClick.
                mTvJiaoBan.setText(getString(R.string.btn_jiaoban_append, mOrdersListBean.nextdrivername));
                break;
            case TYPE_ARRIVE_SADDR:
            case TYPE_TAKE_USER:
                // objs is recomputed from the same mOrdersListBean that getCurrType used, so it
                // points to the order that produced this state.
                if (objs != null) {
                    mBtnBottom.setVisibility(View.VISIBLE);
                    mIvBottomCall.setVisibility(View.VISIBLE);
                    mIvBottomExpandCall.setVisibility(View.VISIBLE);
                    mTvPayStatus.setVisibility(View.GONE);
                    mTvPayStatusUnTake.setVisibility(View.VISIBLE);

                    int pos = (Integer) objs[0];
                    UserOrderBean bean = (UserOrderBean) objs[1];
                    setBottomExpandOrderInfo(bean);
                    // Arriving at the pickup resets the spinner to entry 0, so onBottomBtnClick
                    // never reads a stale "cancel" choice; the compact panel is shown only if the
                    // expanded one is closed.
                    if (currType == TYPE_ARRIVE_SADDR) {
                        mSpinnerTakeOrder.setSelection(0);
                        if (mLayoutOrderInfoExpand.getVisibility() != View.VISIBLE) {
                            mLayoutBottomOrderInfo.setVisibility(View.VISIBLE);
                        }
                        mTvBottomOrderTitle.setText(R.string.text_pick_user);
                        mTvBottomOrderAddr.setText(bean.saddrname);
                        mBtnBottom.setText(getString(R.string.text_btn_arrive_user_saddr));
                    } else {
                        // In the take-user state the dedicated take-order panel replaces the
                        // compact panel and shows the pickup address and passenger count.
                        mLayoutTakeOrder.setVisibility(View.VISIBLE);
                        mTvBottomOrderTitle.setText(R.string.text_pick_user);
                        mTvTakeOrderAddr.setText(bean.saddrname);
                        mTvTakeOrderPnum.setText(getString(R.string.append_pnum, bean.pnum));
                        mBtnBottom.setText(getString(R.string.text_btn_sure_take_user));
                    }

                    String payStatus = String.format(getString(R.string.pay_status_rmb_format), bean.getPayStatusStr(getActivity()), bean.getTotalPrice());
                    mTvPayStatusUnTake.setText(payStatus);
                    // paystatus 2 is drawn in the main color and any other value in red.
                    if (bean.paystatus == 2) {
                        mTvPayStatusUnTake.setTextColor(getResources().getColor(R.color.color_main));
                    } else {
                        mTvPayStatusUnTake.setTextColor(getResources().getColor(R.color.red));
                    }
                }

                break;
            case TYPE_GO_HIGH:
                mBtnBottom.setVisibility(View.VISIBLE);
                // bottombt is rendered as HTML, so markup sent by the server is shown styled.
                mBtnBottom.setText(Html.fromHtml(mOrdersListBean.bottombt + ""));
                break;
            case TYPE_GIVE_USER:
                mBtnBottom.setVisibility(View.VISIBLE);
                if (mLayoutOrderInfoExpand.getVisibility() != View.VISIBLE) {
                    mLayoutBottomOrderInfo.setVisibility(View.VISIBLE);
                }
                mIvBottomCall.setVisibility(View.GONE);
                mIvBottomExpandCall.setVisibility(View.GONE);
                mTvPayStatus.setVisibility(View.VISIBLE);
                mTvPayStatusUnTake.setVisibility(View.GONE);

                // TYPE_GIVE_USER is only returned when getNextUnArriveOrder found an order, so
                // arriveObjs is set here.
                UserOrderBean bean = (UserOrderBean) arriveObjs[1];
                setBottomExpandOrderInfo(bean);

                mTvBottomOrderTitle.setText(R.string.text_give_user);
                mTvBottomOrderAddr.setText(bean.eaddrname);
                mBtnBottom.setText(getString(R.string.text_btn_sure_give_user));

                String payStatus = String.format(getString(R.string.my_order_bottom_pay_status), bean.getPayStatusStr(getActivity()), bean.getTotalPrice());
                mTvPayStatus.setText(payStatus);
                if (bean.paystatus == 2) {
                    mTvPayStatus.setTextColor(getResources().getColor(R.color.color_main));
                } else {
                    mTvPayStatus.setTextColor(getResources().getColor(R.color.red));
                }
                break;
        }

        // Runs after every state, because the prompt depends on both the route data and the state
        // just chosen.
        checkShowRouteTimeoutPrompt(mOrdersListBean, currType);

        if (mOrdersListBean != null && mOrdersListBean.doingorders != null && mOrdersListBean.doingorders.size() > 0) {
            tvGiveoutAll.setVisibility(View.VISIBLE);
        } else {
            tvGiveoutAll.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the expanded panel from one order: go time in red and passenger count in green as
     * HTML, then id, order count and note. Cancel and give-out are offered only for status 3, the
     * untaken status used by getNextUnTakeOrder.
     */
    private void setBottomExpandOrderInfo(UserOrderBean bean) {
        mTvOrderInfoExpandSaddr.setText(bean.saddrname);

        mTvOrderInfoExpandEaddr.setText(bean.eaddrname);

        String htmlStr = "<font color='red'>" + bean.showgotime + "</font>";
        htmlStr += " <font color='#00C08E'>" + bean.pnum + "</font> 人";
        mTvOrderInfoExpandOrderInfo.setText(Html.fromHtml(htmlStr));

        mTvOrderInfoExpandOrderId.setText(getString(R.string.text_append_order_id, bean.orderid));

        mTvOrderInfoExpandOrderCount.setText(getString(R.string.text_append_order_count, bean.usercount));

        mTvOrderInfoExpandNote.setText(getString(R.string.text_append_note, bean.getNoteDetail(getContext())));


        if (bean.status != 3) {
            mBtnOrderInfoExpandCancel.setVisibility(View.GONE);
            mBtnOrderInfoExpandGiveout.setVisibility(View.GONE);
        } else {
            mBtnOrderInfoExpandCancel.setVisibility(View.VISIBLE);
            mBtnOrderInfoExpandGiveout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs a route of at least two path points; the parameter shadows the field of the same name.
     * The prompt appears once per navigate.id, because that id is saved under "routeTimeoutPrompt"
     * when it is shown and compared on the next refresh.
     */
    private void checkShowRouteTimeoutPrompt(OrdersListBean mOrdersListBean, int currType) {
        if (mOrdersListBean == null || mOrdersListBean.navigate == null || mOrdersListBean.navigate.content == null
                || mOrdersListBean.navigate.content.path == null || mOrdersListBean.navigate.content.path.size() <= 1) {
            mLayoutRouteTimeoutPrompt.setVisibility(View.GONE);
        } else {
            int lastId = (Integer) SPUtil.getInstant(getContext()).get("routeTimeoutPrompt", 0);
            if (lastId == mOrdersListBean.navigate.id) { //保证只提示一次
                mLayoutRouteTimeoutPrompt.setVisibility(View.GONE);
                return;
            }

            // Only the four states before delivery can show the prompt; TYPE_GO_HIGH,
            // TYPE_GIVE_USER and TYPE_NONE hide it.
            if (currType == RGPDMyDoingFrag.TYPE_SURE_ROUTE_AND_GO || currType == RGPDMyDoingFrag.TYPE_WAIT_NEXT ||
                    currType == RGPDMyDoingFrag.TYPE_ARRIVE_SADDR || currType == RGPDMyDoingFrag.TYPE_TAKE_USER) {


                List<NavigateInfo.Item> path = mOrdersListBean.navigate.content.path;
                NavigateInfo.Item first = path.get(0);
                NavigateInfo.Item last = path.get(path.size() - 1);
                // Hidden when content.taxi is not positive or the span from first to last stime
                // does not exceed jierentime. Example: stimes 1000 and 4600 with jierentime 1800
                // give a span of 3600, which exceeds the limit, so the prompt shows 3600 / 60 =
                // 60.
                if (mOrdersListBean.navigate.content.taxi <= 0 || last.stime - first.stime <= mOrdersListBean.jierentime) {
                    mLayoutRouteTimeoutPrompt.setVisibility(View.GONE);
                    return;
                }
                mLayoutRouteTimeoutPrompt.setVisibility(View.VISIBLE);

                int min = (int) ((last.stime - first.stime) / 60L);
                mTvRouteTimeoutPrompt.setText(getString(R.string.route_timeout_prompt, min));

                //记录提示过一次，下次不提示
                SPUtil.getInstant(getContext()).save("routeTimeoutPrompt", mOrdersListBean.navigate.id);
            } else {
                mLayoutRouteTimeoutPrompt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the untaken order if there is one, otherwise the undelivered one, otherwise null;
     * the three call icons and the expanded cancel and give-out buttons act on it.
     */
    public UserOrderBean getCurrentOrder() {
        UserOrderBean bean = null;
        Object[] objs = getNextUnTakeOrder();
        if (objs != null) { //去接顾客
            bean = (UserOrderBean) objs[1];
        } else {
            objs = getNextUnArriveOrder();
            if (objs != null) {
                bean = (UserOrderBean) objs[1];
            }
        }
        return bean;
    }

    /**
     * Returns {index in doingorders, order} for the first status-3 order; since convertToBeanList
     * sorts doingorders by xcstime, this is the earliest such order.
     */
    private Object[] getNextUnTakeOrder() {
        if (mOrdersListBean == null || mOrdersListBean.doingorders == null) {
            return null;
        }
        UserOrderBean bean;
        List<UserOrderBean> unTakeOrder = mOrdersListBean.doingorders;
        for (int i = 0; i < unTakeOrder.size(); i++) {
            bean = unTakeOrder.get(i);
            if (bean.status == 3) {
                return new Object[]{i, bean};
            }
        }

        return null;
    }

    /**
     * Uses content's endpath when navigate.mode equals content.mode and content2's otherwise. It
     * walks that endpath in route order, finds the first doingorders entry with the same orderid,
     * and returns {endpath index, order} if its status is 4; any other status breaks to the next
     * stop. Example: endpath [A, B], with A at status 3 and B at status 4, yields {1, B}. The
     * index refers to endpath, unlike the doingorders index from getNextUnTakeOrder.
     */
    private Object[] getNextUnArriveOrder() {
        if (mOrdersListBean == null || mOrdersListBean.navigate == null) {
            return null;
        }
        List<NavigateInfo.Item> nextList = (mOrdersListBean.navigate.mode == mOrdersListBean.navigate.content.mode
                ? mOrdersListBean.navigate.content : mOrdersListBean.navigate.content2).endpath;
        UserOrderBean bean;
        List<UserOrderBean> unArriveOrder = mOrdersListBean.doingorders;
        if (nextList == null) {
            return null;
        }

        NavigateInfo.Item item;
        for (int i = 0; i < nextList.size(); i++) {
            item = nextList.get(i);
            for (int j = 0; j < unArriveOrder.size(); j++) {
                bean = unArriveOrder.get(j);
                if (TextUtils.equals(item.orderid, bean.orderid)) {
                    if (bean.status == 4) {
                        return new Object[]{i, bean};
                    } else {
                        break;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 转换从服务器获取到的数据
     *
     * @param content
     * @return
     */
    @Override
    protected List<? extends BaseBean> convertToBeanList(String content) {
        // Every fetch replaces mOrdersListBean entirely, so state derived from the previous
        // response is lost.
        mOrdersListBean = App.getInstance().getBeanFromJson(content, OrdersListBean.class);

        if (mOrdersListBean.isResultSuccess()) {
            if (mOrdersListBean.doingorders != null && mOrdersListBean.doingorders.size() > 0) {
                for (int i = 0; i < mOrdersListBean.doingorders.size(); i++) {
                    // Each in-progress order is tagged with rgpdType 3 before sorting.
                    mOrdersListBean.doingorders.get(i).rgpdType = 3;
                }

                Collections.sort(mOrdersListBean.doingorders, new SortOrderByXcStimeComparable());
            }
            // handleDialogShow runs on the parsed response before the bar refresh message is
            // posted.
            handleDialogShow(mOrdersListBean);
            mHandler.sendEmptyMessage(MSG_MSG_GOT);
        } else {
            // The bar is refreshed on failure too, from the unsuccessful mOrdersListBean; null is
            // returned instead of a list.
            mHandler.sendEmptyMessage(MSG_MSG_GOT);
            return null;
        }

        // On success an empty list is returned; the orders stay in mOrdersListBean.
        List<BaseBean> list = new ArrayList<>();
        return list;
    }


    /**
     * Orders with an empty xcstime are placed before timed ones, and timed orders ascend by
     * xcstime parsed with DateUtil.pattern3. Nulls and non-UserOrderBean values compare as equal.
     */
    private class SortOrderByXcStimeComparable implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            if (!(o1 instanceof UserOrderBean) || !(o2 instanceof UserOrderBean)) {
                return 0;
            }

            UserOrderBean order1 = (UserOrderBean) o1;
            UserOrderBean order2 = (UserOrderBean) o2;

            if (TextUtils.isEmpty(order2.xcstime)) {
                return 1;
            }
            if (TextUtils.isEmpty(order1.xcstime)) {
                return -1;
            }

            long time1 = DateUtil.strToDate(order1.xcstime, DateUtil.pattern3).getTime();
            long time2 = DateUtil.strToDate(order2.xcstime, DateUtil.pattern3).getTime();

            if (time1 > time2) {
                return 1;
            } else if (time1 < time2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Opens the reconciliation dialog for getDuizhangOrders. Each row's plus and minus buttons
     * move that order's trmb by 500 and redraw the list: trmb 3000 tapped plus twice becomes 3500,
     * then 4000, and 4000 is what gets sent. Submitting asks for confirmation, then sends the
     * changed orders through gaosuDuizhang; the other button goes to gotoCommitOrderActivity.
     */
    private void setDuizhangDialog() {
        changeRMB = new HashMap<>();
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme).create();
        View v = View.inflate(getActivity(), R.layout.layout_duizhang, null);
        v.findViewById(R.id.tv_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AlertDialog dlg = new AlertDialog.Builder(getActivity()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        WaitingTask.showWait(getActivity());
                        ArrayList<HashMap<String, String>> list = new ArrayList<>();
                        // Only orders whose price was touched appear in the request, one {orderid,
                        // changermb} map each.
                        for (String orderid : changeRMB.keySet()) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("orderid", orderid);
                            map.put("changermb", "" + changeRMB.get(orderid));
                            list.add(map);
                        }
                        gaosuDuizhang(list);
                    }
                }).create();
                dlg.setTitle("提示");
                dlg.setMessage("确定价格正确，上高速");
                dlg.show();
            }
        });
        v.findViewById(R.id.tv_luru).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoCommitOrderActivity();
            }
        });
        ((ListView) v.findViewById(R.id.listView)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // getDuizhangOrders is re-read on every call, so the count follows the current
                // mOrdersListBean.
                return mOrdersListBean.getDuizhangOrders() == null ? 0 : mOrdersListBean.getDuizhangOrders().size();
            }

            @Override
            public UserOrderBean getItem(int position) {
                return (UserOrderBean) mOrdersListBean.getDuizhangOrders().get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so the listeners are reassigned on each bind to capture the
                // order now at this position.
                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.list_item_duizhang, null);
                }
                TextView tv1 = (TextView) convertView.findViewById(R.id.tv_1);
                TextView tv2 = (TextView) convertView.findViewById(R.id.tv_2);
                TextView tv3 = (TextView) convertView.findViewById(R.id.tv_3);
                TextView tv4 = (TextView) convertView.findViewById(R.id.tv_4);
                final UserOrderBean item = getItem(position);
                final String orderid = item.orderid;
                tv1.setText(item.pnum + "人(" + YYUtil.maxLengthString(item.unick, 6) + ")");
                tv2.setText(item.getTotalPrice() + "元");
                tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeRMB.containsKey(orderid)) {
                            int i = changeRMB.get(orderid);
                            changeRMB.put(orderid, i + 500);
                        } else {
                            changeRMB.put(orderid, item.trmb + 500);
                        }
                        // item.trmb is updated in place as well, so the redrawn row reflects the
                        // new amount.
                        item.trmb = changeRMB.get(orderid);
                        notifyDataSetChanged();
                    }
                });
                tv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeRMB.containsKey(orderid)) {
                            int i = changeRMB.get(orderid);
                            changeRMB.put(orderid, i - 500);
                        } else {
                            changeRMB.put(orderid, item.trmb - 500);
                        }
                        item.trmb = changeRMB.get(orderid);
                        notifyDataSetChanged();
                    }
                });
                return convertView;
            }
        });
        dialog.setView(v);

        // Auto refresh stays paused while the dialog is open and resumes on dismissal, however the
        // dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                pauseAutoRefresh = false;
            }
        });
        pauseAutoRefresh = true;
        dialog.show();

        // Width -1 is MATCH_PARENT; the attributes are changed after show, once the dialog window
        // exists.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = -1;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * A null list is sent as an empty string, otherwise as a JSON array of {orderid, changermb}
     * maps, together with the response's bottomtype, pcfgid and addridx. Success reloads the list,
     * and a failure or unsuccessful result shows a toast. Callbacks stop early when the fragment
     * has left its activity.
     */
    void gaosuDuizhang(ArrayList<HashMap<String, String>> changeRMB) {
        String changermb = "";
        if (changeRMB != null) {
            changermb = new Gson().toJson(changeRMB);
        }

        NetAdapter.myorderBottomBtClick(getActivity(), mOrdersListBean.bottomtype, mOrdersListBean.pcfgid, mOrdersListBean.addridx, changermb, 0, 0, new AsyncStringHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                if (getActivity() == null) {
                    return;
                }

                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                if (getActivity() == null) {
                    return;
                }
                CallOrderBean callOrderBean = App.getInstance().getBeanFromJson(content, CallOrderBean.class);

                WaitingTask.closeDialog();
                if (callOrderBean.isResultSuccess()) {
                    reloadWithUi();
                } else {
                    CPDUtil.toastUser(getActivity(), callOrderBean.getShowTip(getActivity()));
                }

            }
        });
    }


    @Override
    protected BasePageAdapter initAdapter() {
        return new MyDoingAdapter(this);
    }

    @Override
    protected void initNetTask(int pageNum) {
        // pageNum is unused; the whole order list comes from one request, matching getSizeInPage.
        NetAdapter.getMyOrderList(getActivity(), new DataAsyncHandler());
    }

    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return true;
    }

    /**
     * Closes the adapter's detail view when the adapter is a MyDoingAdapter.
     */
    public void closeDetail() {
        if (mAdapter instanceof MyDoingAdapter) {
            ((MyDoingAdapter) mAdapter).closeDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto refresh runs only while the fragment is resumed.
        pauseAutoRefresh = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAutoRefresh = true;
    }

    @Override
    protected int getSizeInPage() {
        // An effectively unlimited page size makes a single response count as the complete list.
        return Integer.MAX_VALUE;
    }


    /**
     * position indexes the sorted doingorders directly, so list views must carry indexes into that
     * same list in their tags.
     */
    UserOrderBean getUserOrderBeanByPosition(int position) {
        UserOrderBean userOrderBean = mOrdersListBean.doingorders.get(position);
        return userOrderBean;
    }

    /**
     * Asks the server for the order's scan data and, on success, shows it as a QR code dialog; the
     * wait dialog opened here is closed in both callbacks.
     */
    public void showScanQrcode(final UserOrderBean orderBean) {
        WaitingTask.showWait(getActivity());
        NetAdapter.orderscanCode(getActivity(), orderBean.orderid, new AsyncStringHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                if (getActivity() == null) {
                    return;
                }

                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                if (getActivity() == null) {
                    return;
                }

                WaitingTask.closeDialog();
                OrderScanCodeBean bean = App.getInstance().getBeanFromJson(content, OrderScanCodeBean.class);
                if (bean.isResultSuccess()) {
                    showScanQrcodeDialog(orderBean, bean);
                } else {
                    CPDUtil.toastUser(getActivity(), bean.getShowTip(getActivity()));
                }
            }

        });
    }

    void showScanQrcodeDialog(final UserOrderBean orderBean, OrderScanCodeBean orderScanCodeBean) {
        // The QR image is written as a 400x400 JPEG to the cache directory, named by order id and
        // a random suffix from 0 to 99.
        int x = (int) (Math.random() * 100.0);
        File file = new File(getActivity().getCacheDir(), orderBean.orderid + "-" + x + ".jpg");
        if (!QRCodeUtil.createQRImage(orderScanCodeBean.url, 400, 400, null, file.getAbsolutePath())) {
            YYUtil.toastUser(getActivity(), "生成二维码失败，请重试");
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String tip = null;
        // When expsec is positive the tip includes the number of seconds until expiry; otherwise a
        // shorter tip is shown.
        if (orderScanCodeBean.expsec > 0) {
            tip = "请乘客使用下单的微信帐号进行扫描," + orderScanCodeBean.expsec + "秒后过期。如果乘客无法扫码验证，请乘客全款支付订单金额";
        } else {
            tip = "请乘客使用下单的微信帐号进行扫描";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("支付二维码");
        builder.setView(imageView);
        builder.setMessage(tip);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                pauseAutoRefresh = false;
            }
        });
        builder.setNegativeButton("关闭", null);
        // Auto refresh is paused while the QR dialog is open and resumed by the dismiss listener.
        pauseAutoRefresh = true;
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Handles the bottom-bar views; ids not listed here fall through to onClickEx.
        switch (v.getId()) {
            case R.id.layout_route_timeout_prompt:
                mLayoutRouteTimeoutPrompt.setVisibility(View.GONE);
                break;
            case R.id.iv_bottom_btn_call:
            case R.id.iv_order_info_expand_call:
            case R.id.iv_take_order_call:
                // All three call icons act on getCurrentOrder: the untaken order first, otherwise
                // the undelivered one.
                UserOrderBean bean = getCurrentOrder();
                cfmOrderThenCall(bean);
                break;
            case R.id.iv_bottom_order_expand:
                // Expanding and collapsing swap the compact and expanded panels, so only one is
                // visible at a time.
                mLayoutBottomOrderInfo.setVisibility(View.GONE);
                mLayoutOrderInfoExpand.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_order_info_expand_narrow:
                mLayoutBottomOrderInfo.setVisibility(View.VISIBLE);
                mLayoutOrderInfoExpand.setVisibility(View.GONE);
                break;
            case R.id.btn_bottom:
                onBottomBtnClick();
                break;
            case R.id.btn_order_info_expand_cancel:
                bean = getCurrentOrder();
                showCancelWarnDialog(bean);
                break;
            case R.id.btn_order_info_expand_giveout:
                bean = getCurrentOrder();
                showGiveoutDialog(bean);
                break;
            case R.id.tv_jiaoban:
                App.getInstance().callPhone(getActivity(), mOrdersListBean.nextdriverphone);
                break;
            default:
                this.onClickEx(v);
        }
    }

    /**
     * List item views carry one of two tag kinds, an OrderHolderTagBean with a position or a plain
     * Integer position, and each case casts to the kind it expects. Both resolve through
     * getUserOrderBeanByPosition.
     */
    private void onClickEx(View v) {
        switch (v.getId()) {
            case R.id.tv_cannot_contact_user:
                OrderHolderTagBean tag = (OrderHolderTagBean) v.getTag();
                UserOrderBean userOrderBean = getUserOrderBeanByPosition(tag.position);
                showCannotContactUserDialog(userOrderBean);
                break;
            case R.id.list_item_layout_top:
                UserOrderBean userOrderBean01 = getUserOrderBeanByPosition((Integer) v.getTag());
                showOrderDetailDialog(getContext(), userOrderBean01);
                break;

            case R.id.tv_modify_addr:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                modifyAddr(userOrderBean);
                break;
            case R.id.order_listitem_scan:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                showScanQrcode(userOrderBean);
                break;
            case R.id.list_item_tv_more:
                userOrderBean01 = getUserOrderBeanByPosition((Integer) v.getTag());
                showCancelWarnDialog(userOrderBean01);
                break;
            case R.id.token_btn_call:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                cfmOrderThenCall(userOrderBean);
                break;
            case R.id.tv_change_train_code:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                showChangeTrainCodeDialog(userOrderBean);
                break;

            case R.id.order_listitem_setxc:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                setOrderXc(userOrderBean);
                break;
            case R.id.order_listitem_change_ordertime:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                changeOrderGotime(userOrderBean, true);
                break;
            case R.id.order_listitem_addnote:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                changeOrderNote(userOrderBean);
                break;

            case R.id.token_order_listitem_addr:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                // The confirmation dialog opens only for orders that need playing and whose play
                // info is incomplete.
                if (userOrderBean.orderNeedPlay() && userOrderBean.playOrderInfoNeedComplete()) {
                    showConfirmDialog(userOrderBean, mOrdersListBean);
                }
                break;

            case R.id.token_orderlist_giveout_bt:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                showGiveoutDialog(userOrderBean);
                break;

            case R.id.token_orderlist_cancel_bt:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                showCancelToastTextDialog(userOrderBean);
                break;
            case R.id.token_btn_take_action_tv:

                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                // mainbt 2 and 3 get their own actions; any other value falls through to the
                // main-action case below, which re-reads the tag and runs doOrderAction.
                if (userOrderBean.mainbt == 2) {
                    confirmPdOrder(userOrderBean);
                    break;
                }

                if (userOrderBean.mainbt == 3) {
                    setOrderXc(userOrderBean);
                    break;
                }

                // 其他情况按主操作处理
            case R.id.token_btn_take_action:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                doOrderAction(userOrderBean, true);
                break;
            case R.id.tv_eaddr:
                userOrderBean01 = getUserOrderBeanByPosition((Integer) v.getTag());
                openMap(userOrderBean01.elat, userOrderBean01.elng, userOrderBean01.eaddrname, userOrderBean01.eaddr);
                break;
            case R.id.tv_giveout_all:
                giveoutAllOrders();
                break;
            case R.id.tv_set_fenliu_point:
                setFenliuPoint();
                break;

            case R.id.tv_input_xc:
                userOrderBean01 = getUserOrderBeanByPosition((Integer) v.getTag());

                // Itinerary entry opens only while xcstime or xcetime is still empty; otherwise
                // the click does nothing.
                if (TextUtils.isEmpty(userOrderBean01.xcstime) || TextUtils.isEmpty(userOrderBean01.xcetime)) {
                    setOrderXc(userOrderBean01);
                }
                break;

            case R.id.tv_saddr:
                userOrderBean01 = getUserOrderBeanByPosition((Integer) v.getTag());
                openMap(userOrderBean01.slat, userOrderBean01.slng, userOrderBean01.saddrname, userOrderBean01.saddr);
                break;

            case R.id.btn_consignee_phone:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                cfmOrderThenCall(userOrderBean, 2);
                break;

            case R.id.btn_sender_phone:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                cfmOrderThenCall(userOrderBean, 1);
                break;

            case R.id.token_orderlist_play:
                tag = (OrderHolderTagBean) v.getTag();
                userOrderBean = getUserOrderBeanByPosition(tag.position);
                // The list position is passed along with the order to playOrderSound.
                playOrderSound(tag.position, userOrderBean);
                break;

            case R.id.btn_commitorder_root:
                gotoCommitOrderActivity();
                break;
        }
    }

    private void setFenliuPoint() {
        SelectFenLiuPointFrag frag = new SelectFenLiuPointFrag();
        // The fragment is added over main_container without a back-stack entry.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_container, frag).commit();
    }

    private void onListItemMoreBtnClick(final UserOrderBean userOrderBean) {

        // Only status-3 orders offer cancel or change; item 0 leads to the cancel warning and any
        // other item to the change dialog.
        if (userOrderBean.status != 3) {
            CPDUtil.toastUser(getActivity(), "该订单状态不允许该操作");
            return;
        }

        String[] items = {getString(R.string.cancel_order), getString(R.string.change_order)};

        AlertDialog dialog = new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    showCancelWarnDialog(userOrderBean);
                } else {
                    showChangeOrderDialog(userOrderBean);
                }
            }
        }).create();
        dialog.show();
    }

    /**
     * Lets the driver tick change types in a multi-choice list; tapping a row toggles its
     * selection. Confirm requires at least one selection, and returning early from the positive
     * button still closes the dialog, as AlertDialog dismisses after its buttons.
     */
    private void showChangeOrderDialog(final UserOrderBean userOrderBean) {
        AlertDialog.Builder builder;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_order, null);
        ListView listView = (ListView) view.findViewById(R.id.recycler_view);
        final ChangeOrderAdapter adapter = new ChangeOrderAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectOrMoveItem(position);
            }
        });
        builder = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<Integer> list = adapter.getSelectedItem();
                        if (list == null || list.size() == 0) {
                            CPDUtil.toastUser(getActivity(), "请选择改签类型");
                            return;
                        }

                        changeOrder(userOrderBean.orderid, list);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Maps the selected positions to the change type sent: two selections give "1,2", position 1
     * alone gives "2", and anything else, such as position 0 alone, gives "1". Callers pass a
     * non-empty list.
     */
    private void changeOrder(String orderId, ArrayList<Integer> list) {
        String changeType = null;
        if (list.size() == 2) {
            changeType = "1,2";
        } else if (list.contains(Integer.valueOf(1))) {
            changeType = "2";
        } else {
            changeType = "1";
        }

        WaitingTask.showWait(getActivity());
        NetAdapter.changeOrder(getActivity(), orderId, changeType, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                WaitingTask.closeDialog();
                CallOrderBean bean = App.getInstance().getBeanFromJson(content, CallOrderBean.class);
                CPDUtil.toastUser(getActivity(), bean.getShowTip(getActivity()));
                // The list reloads whatever the outcome, and the server's tip is shown in either
                // case.
                reloadWithUi();
            }
        });
    }

    /**
     * After confirmation, asks the server to give out all orders in the car, shows the server's
     * tip and reloads the list.
     */
    private void giveoutAllOrders() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("确认")
                .setMessage("确认要整车转出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WaitingTask.showWait(getActivity());
                        NetAdapter.giveoutAllOrders(getActivity(), new AsyncStringHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                                WaitingTask.closeDialog();
                                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String content) {
                                WaitingTask.closeDialog();
                                CallOrderBean bean = App.getInstance().getBeanFromJson(content, CallOrderBean.class);
                                CPDUtil.toastUser(getActivity(), bean.getShowTip(getActivity()));
                                reloadWithUi();
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    /**
     * Multi-choice list of change types from array_change_order; selectedPos holds the chosen
     * positions in tap order.
     */
    class ChangeOrderAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private String[] data;
        private ArrayList<Integer> selectedPos = new ArrayList<>();

        public ChangeOrderAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
            data = getResources().getStringArray(R.array.array_change_order);
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public String getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void selectOrMoveItem(int position) {
            if (selectedPos.contains(position)) {
                // Removing by Integer.valueOf removes the element with that value; remove(int)
                // would remove by index instead.
                selectedPos.remove(Integer.valueOf(position));
            } else {
                selectedPos.add(position);
            }
            notifyDataSetChanged();
        }

        public ArrayList<Integer> getSelectedItem() {
            // Returns the live selection list, so later taps change what the caller holds.
            return selectedPos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call; convertView is not reused.
            View view = mInflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);

            CheckedTextView textView = (CheckedTextView) view.findViewById(android.R.id.text1);
            textView.setText(getItem(position));

            if (selectedPos.contains(position)) {
                textView.setChecked(true);
            } else {
                textView.setChecked(false);
            }
            return view;
        }
    }

    /**
     * After confirmation, opens ModifyAddrActivity with the order passed in the "UserOrderBean"
     * extra.
     */
    private void modifyAddr(final UserOrderBean bean) {
        CommonTipsDialog dialog = new CommonTipsDialog(getActivity());
        dialog.showTipsDilaog(R.string.dialog_title, R.string.dialog_message_modify_addr, R.string.btn_confirm, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), ModifyAddrActivity.class);
                intent.putExtra("UserOrderBean", bean);
                startActivity(intent);
            }
        }, null);
    }

    private void onBottomBtnClick() {
        // The state is recomputed from the current data rather than read from mCurrType, so the
        // action matches what getCurrType gives now.
        int currType = getCurrType();
        switch (currType) {
            case TYPE_NONE:
            case TYPE_WAIT_NEXT:

                break;
            case TYPE_SURE_ROUTE_AND_GO:
                sureRouteAndGo();
                break;
            case TYPE_ARRIVE_SADDR:
            case TYPE_TAKE_USER:
                Object[] objs = getNextUnTakeOrder();
                if (objs != null) {
                    final UserOrderBean bean = (UserOrderBean) objs[1];

                    long curMs = DateUtil.strToDate(bean.gettime, DateUtil.pattern2).getTime();
                    // In the take-user state, spinner position 1 leads to the cancel warning and
                    // any other position performs the order action; in the arrive state the
                    // expanded panel is closed first.
                    if (curMs > 0) {
                        int pos = mSpinnerTakeOrder.getSelectedItemPosition();
                        if (pos == 1) { //取消
                            showCancelWarnDialog(bean);
                        } else {
                            doOrderAction(bean, true);
                        }
                    } else {
                        mLayoutOrderInfoExpand.setVisibility(View.GONE);
                        doOrderAction(bean, true);
                    }
                }
                break;
            case TYPE_GIVE_USER:
                objs = getNextUnArriveOrder();
                if (objs != null) {
                    final UserOrderBean bean = (UserOrderBean) objs[1];
                    doOrderAction(bean, true);
                }
                break;
            case TYPE_GO_HIGH:
                goHigh();
                break;
        }
    }

    private void goHigh() {
        // When checkmoney is 0, a simple confirmation sends the request with no price changes;
        // otherwise the reconciliation dialog lets prices be adjusted first.
        if (mOrdersListBean.checkmoney == 0) {
            AlertDialog dlg = new AlertDialog.Builder(getActivity()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    gaosuDuizhang(null);
                }
            }).create();
            dlg.setTitle("提示");
            dlg.setMessage("确定上高速?");
            dlg.show();
        } else {

            setDuizhangDialog();
        }
    }

    /**
     * After the handover confirmation, sends "endpd" with no price data. Whatever the result, the
     * callback then sets mCurrType to TYPE_ARRIVE_SADDR and clears the bottom bar background;
     * success also reloads the list.
     */
    private void sureRouteAndGo() {
        AlertDialog dlg = new AlertDialog.Builder(getActivity()).setTitle("交班确认")
                .setMessage("确认交班吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WaitingTask.showWait(getActivity());
                        NetAdapter.myorderBottomBtClick(getActivity(), "endpd", mOrdersListBean.pcfgid, mOrdersListBean.addridx, null, 0, 0, new AsyncStringHandler() {

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                                if (getActivity() == null) {
                                    return;
                                }

                                WaitingTask.closeDialog();
                                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String content) {
                                if (getActivity() == null) {
                                    return;
                                }
                                CallOrderBean callOrderBean = App.getInstance().getBeanFromJson(content, CallOrderBean.class);
                                WaitingTask.closeDialog();

                                if (callOrderBean.isResultSuccess()) {
                                    reloadWithUi();
                                } else {
                                    CPDUtil.toastUser(getActivity(), callOrderBean.getShowTip(getActivity()));
                                }
                                mCurrType = TYPE_ARRIVE_SADDR;
                                mLayoutBottom.setBackgroundColor(getResources().getColor(R.color.none));
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dlg.show();
    }

    /**
     * The dialog is seeded with the pickup address name, and the chosen code is passed on to
     * changeTrainCode.
     */
    private void showChangeTrainCodeDialog(final UserOrderBean bean) {
        new SelectTrainCodeDialog(getActivity(), bean.saddrname, new SelectTrainCodeDialog.OnSelectTrainCodeListener() {
            @Override
            public void onSelectTrainCode(String tcCode) {
                changeTrainCode(bean, tcCode);
            }
        }).show();
    }

    /**
     * An empty code only shows a toast. Otherwise the code is written into the local bean before
     * the request, so the bean keeps it until the next reload replaces mOrdersListBean; success
     * reloads and confirms.
     */
    private void changeTrainCode(UserOrderBean bean, String trainCode) {
        if (TextUtils.isEmpty(trainCode)) {
            CPDUtil.toastUser(getActivity(), "请选择车次信息");
            return;
        }
        bean.traincode = trainCode;
        NetAdapter.changeOrderInfo(getActivity(), bean.orderid, bean, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                if (getActivity() == null) {
                    return;
                }

                WaitingTask.closeDialog();
                BaseBean b = App.getInstance().getBeanFromJson(content, BaseBean.class);
                if (b.isResultSuccess()) {
                    reloadWithUi();
                    CPDUtil.toastUser(getActivity(), "修改成功");
                } else {
                    CPDUtil.toastUser(getActivity(), b.getShowTip(getActivity()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                if (getActivity() == null) {
                    return;
                }

                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }
        });
    }

    /**
     * After confirmation, reports the order as unreachable. The response handler tolerates a null
     * parse result and shows the network retry text in that case.
     */
    private void showCannotContactUserDialog(final UserOrderBean bean) {
        CommonTipsDialog dialog = new CommonTipsDialog(getActivity());
        dialog.showTipsDilaog(R.string.dialog_title, R.string.dialog_message_cannot_contact_user, R.string.btn_confirm, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NetAdapter.cannotContactUser(getActivity(), bean.orderid, new AsyncStringHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                        CPDUtil.err("content" + content);
                        WaitingTask.closeDialog();
                        CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        WaitingTask.closeDialog();
                        BaseBean baseBean = App.getInstance().getBeanFromJson(content, BaseBean.class);
                        if (baseBean != null && baseBean.isResultSuccess()) {
                            CPDUtil.toastUser(getActivity(), R.string.operate_succ);
                        } else if (baseBean != null) {
                            CPDUtil.toastUser(getActivity(), baseBean.getShowTip(getActivity()));
                        } else {
                            CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                        }

                    }
                });
            }
        }, null);
    }

    /**
     * The warning body is a padded TextView in the main red color; confirming starts cancelOrder.
     */
    private void showCancelWarnDialog(final UserOrderBean bean) {

        TextView textView = new TextView(getActivity());
        textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Medium);
        textView.setTextColor(getResources().getColor(R.color.color_main_red));
        int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.dialog_message_warn_cancel_order);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.input_cancel_title)
                .setView(textView)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(bean);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 取消订单：先获取订单修正信息，再打开取消申请界面
     *
     * @param bean
     */
    private void cancelOrder(final UserOrderBean bean) {
        // A failure or unsuccessful result shows a toast and never opens the cancel screen; the
        // callbacks return early if the fragment has left its activity.
        WaitingTask.showWait(getActivity());
        NetAdapter.getOrderFixInfo(getActivity(), new AsyncStringHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                if (getActivity() == null) {
                    return;
                }

                WaitingTask.closeDialog();
                FixOrderInfoBean fixOrderInfoBean = App.getInstance().getBeanFromJson(content, FixOrderInfoBean.class);
                if (fixOrderInfoBean.isResultSuccess()) {
                    startCancelRequest(bean, fixOrderInfoBean);
                } else {
                    CPDUtil.toastUser(getActivity(), fixOrderInfoBean.getShowTip(getActivity()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                if (getActivity() == null) {
                    return;
                }

                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }
        });
    }

    /**
     * Starts NewRGPDDialog with the cancel-request fragment's class name in the "frag" extra, plus
     * the order and its fix info.
     */
    private void startCancelRequest(UserOrderBean userOrderBean1, FixOrderInfoBean fixOrderInfoBean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), NewRGPDDialog.class);
        intent.putExtra("frag", "com.peltevo.carpooltaxi.driver.frag.NewRGPDCancelRequestDlgFrag");
        intent.putExtra("UserOrderBean", userOrderBean1);
        intent.putExtra("FixOrderInfoBean", fixOrderInfoBean);
        startActivity(intent);
    }


    /**
     * Spinner entries come from arrive_saddr_status; onBottomBtnClick treats position 1 as cancel.
     * The class is static, so it keeps the spinner itself to know which entry is selected.
     */
    public static class SpinnerAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private String[] mList;
        private Spinner spinner;

        public SpinnerAdapter(Context context, Spinner spinner) {
            this.spinner = spinner;
            mLayoutInflater = LayoutInflater.from(context);
            mList = context.getResources().getStringArray(R.array.arrive_saddr_status);
        }

        @Override
        public String getItem(int i) {
            // A null array gives a count of 0, so getItem is never asked for a row.
            return mList == null ? null : mList[i];
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.length;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = mLayoutInflater.inflate(R.layout.list_item_spinner_arrive_saddr, viewGroup, false);
            ImageView img = (ImageView) v.findViewById(R.id.iv_icon);
            ((TextView) v.findViewById(android.R.id.text1)).setText(getItem(i));

            // Each drawn row compares its index with the spinner's current selection and uses the
            // selected icon on a match.
            if (i == spinner.getSelectedItemPosition()) {
                img.setImageResource(R.drawable.ic_take_order_select_selected);
            } else {
                img.setImageResource(R.drawable.ic_take_order_select);
            }
            return v;
        }
    }
}
