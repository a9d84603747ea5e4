/*
 * Shows the driver's current carpool orders over an AMap navigation view and navigates to the next
 * pickup or drop-off. A list refresh goes through initNetTask and convertToBeanList, which stores
 * the parsed response in mOrdersListBean and posts MSG_REFRESH_DATA. The handler then runs
 * onRefreshData: it works out the current stage with getCurrType, updates the bottom slide button,
 * and restarts route calculation when isRouteChanged sees a different order or path signature than
 * mLastNavigateInfo. A route runs from mLocation to the start point of the first untaken order in
 * the plan's path, or else to the end point of the first undelivered order in endpath. The
 * navigation listener starts navigation when the route succeeds and feeds the remaining time and
 * distance into the title bar. Sliding the bottom button submits the action for the stage, and the
 * finish callbacks clear mLastNavigateInfo so the next refresh recalculates.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.navi.demo.util.ErrorInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.activity.MyOrderActivity;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.adapter.OrdersListBean;
import com.peltevo.carpooltaxi.driver.bean.CallOrderBean;
import com.peltevo.carpooltaxi.driver.bean.NavigateInfo;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.frag.adapter.MyOrderNavigateAdapter;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.DateUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;

import org.apache.http.Header;

/**
 * 导航
 */

public class MyOrderNavigateFrag extends RGPDBaseFrag implements View.OnClickListener, SlideButton.SlideListener {

    /**
     * Message codes for mHandler. convertToBeanList posts MSG_REFRESH_DATA after every parse,
     * successful or not; MSG_FINISH_ACTIVITY finishes the host activity.
     */
    private static final int MSG_REFRESH_DATA = 1;
    private static final int MSG_FINISH_ACTIVITY = 2;

    public View rootView;
    public RelativeLayout rl_content;
    private View mLayoutTitle;
    private ImageView mIvTitleClose;
    private ImageButton mIvLocation;

    // 屏幕顶部
    private TextView mTvTitleRouteDistance;
    private ImageView mIvTitleRoutePrompt;
    private TextView mTvTitleRoutePrompt;
    private TextView mTvTitleRetainDistance;
    private TextView mTvTitleRetainTime;

    // 屏幕底部
    private View mLayoutBottomBtn;
    private SlideButton mBtnBottom;
    private View mLayoutBottomOrderInfo;
    private TextView mTvBottomOrderTitle;
    private TextView mTvBottomOrderAddr;
    private ImageView mIvBottomCall;
    private TextView mTvPayStatus;


    /**
     * Latest parsed order-list response, replaced by a new object on each parse in
     * convertToBeanList. It is null until the first response arrives. Every stage, list and route
     * method reads it.
     */
    public OrdersListBean mOrdersListBean;

    private AMapNaviView mAMapNaviView;
    private AMapNaviViewListenerImpl mAMapNaviViewListener;

    private AMapNavi mAMapNavi;
    private AMapNaviListenerImpl mAMapNaviListener;

    private RouteOverLay mRunningRouteOverLay;
    private OnMapTouchListenerImpl mOnMapTouchListener;

    private static final int CALCULATE_ROUTE_STEP_1 = 1;
    private static final int CALCULATE_ROUTE_STEP_2 = 2;
    // 距离模式为1，时间模式为2
    private int mCalculateRouteStep = CALCULATE_ROUTE_STEP_1;

    private boolean mNaviInitSucc = false;

    /**
     * Route mode that picks between navigate.content and navigate.content2 (content when it equals
     * content.mode, otherwise content2). It is copied from navigate.mode on each refresh, sent as
     * the selected return code in sureRouteAndGo, and a value of 2 makes startNavigate use
     * duration mode.
     */
    private int mSelectedMode = 1;

    private boolean mHideOrderList = false;

    private AMap mAmap;
    /**
     * Start point of every route calculation. It is seeded from the saved locLat/locLng
     * preferences, which default to 0.0, and replaced on each onLocationChange callback.
     */
    private LatLng mLocation;

    private static final int BTN_LOCATION_TYPE_RELOCATION = 1;
    private static final int BTN_LOCATION_TYPE_FOLLOW = 2;
    private static final int BTN_LOCATION_TYPE_NORTH = 3;
    /**
     * State of the location button. It starts as NORTH; NORTH and FOLLOW toggle on each tap, and
     * any map touch switches it to RELOCATION so the next tap recentres the camera.
     */
    private int mBtnLocationType = BTN_LOCATION_TYPE_NORTH;

    // 已滑动确认送达按钮
    private boolean isGiveUserBtnClick = false;

    /**
     * Stage codes returned by getCurrType and stored in mCurrType. They decide the bottom button
     * text, which path list isRouteChanged compares, and whether the title bar is updated.
     */
    private static final int TYPE_NONE = 0x00;
    private static final int TYPE_ROUTE_PLAN = 0x01; // 走起
    private static final int TYPE_ARRIVE_SADDR = 0x03; // 到达
    private static final int TYPE_TAKE_USER = 0x04; // 乘员上车
    private static final int TYPE_GIVE_USER = 0x06; // 送人

    /**
     * Stage applied by the last onRefreshData or forced by sureRouteAndGo. refreshBottomLayout
     * compares it with the new stage before it is overwritten.
     */
    private int mCurrType = TYPE_NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the layout's root are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_my_order_navigate, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound first because initMap and the first refresh write into them. getView()
        // is non-null here because onCreateView has already returned.
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initViews(rootView);
        initMap(savedInstanceState);
        // Starts the base class's periodic list refresh. The pauseAutoRefresh flag set in
        // onResume/onPause gates it.
        autoRefreshList(mLayoutTitle);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
    }

    /**
     * Left empty so that no empty state is decided here; onBeanListGot still calls it after
     * hideEmpty.
     */
    @Override
    protected void checkShowEmpty(BasePageAdapter adapter) {

    }

    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return true;
    }

    @Override
    protected int getSizeInPage() {
        // Makes the single request fetch everything. With the empty list that convertToBeanList
        // returns, onBeanListGot's size check is false and onFinishLoading(false) is reported.
        return Integer.MAX_VALUE;
    }

    @Override
    protected BasePageAdapter initAdapter() {
        return new MyOrderNavigateAdapter<>(this);
    }

    @Override
    public void onNewPushArrive(PushResultBean push) {
    }

    @Override
    protected void initViews(View view) {
        // Mixes view.findViewById and getView().findViewById; both resolve against the same root
        // because this runs from onViewCreated.
        super.initViews(view);
        mLayoutTitle = view.findViewById(R.id.layout_title);
        mTvTitleRouteDistance = view.findViewById(R.id.tv_title_route_distance);
        mIvTitleRoutePrompt = view.findViewById(R.id.iv_title_route_prompt);
        mTvTitleRoutePrompt = view.findViewById(R.id.tv_title_route_prompt);
        mTvTitleRetainDistance = view.findViewById(R.id.tv_title_retain_distance);
        mTvTitleRetainTime = view.findViewById(R.id.tv_title_retain_time);

        mIvTitleClose = view.findViewById(R.id.iv_title_close);
        mIvTitleClose.setOnClickListener(this);

        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        view.findViewById(R.id.btn_refresh).setOnClickListener(this);

        mLayoutBottomBtn = getView().findViewById(R.id.layout_bottom_btn);
        mBtnBottom = (SlideButton) getView().findViewById(R.id.btn_bottom);
        mBtnBottom.setOnSlideListner(this);
        mIvLocation = (ImageButton) getView().findViewById(R.id.iv_location);
        mIvLocation.setOnClickListener(this);

        mLayoutBottomOrderInfo = getView().findViewById(R.id.layout_bottom_order_info);
        mTvBottomOrderTitle = (TextView) getView().findViewById(R.id.tv_bottom_order_title);
        mTvBottomOrderAddr = (TextView) getView().findViewById(R.id.tv_bottom_order_addr);
        mIvBottomCall = (ImageView) getView().findViewById(R.id.iv_bottom_btn_call);
        mIvBottomCall.setOnClickListener(this);
        mTvPayStatus = (TextView) getView().findViewById(R.id.tv_pay_status);

        // Sets the initial icon for the NORTH state, which matches the setNaviMode(1) applied in
        // initMap.
        refreshLocationBtn();
    }

    private void initMap(Bundle savedInstanceState) {

        // The stored values are read back as Object and cast. If no fix was saved, the first route
        // starts at latitude and longitude 0.0 until the navigation SDK reports a location.
        double lng = (double) SPUtil.getInstant(getActivity()).get("locLng", 0.0d);
        double lat = (double) SPUtil.getInstant(getActivity()).get("locLat", 0.0d);
        mLocation = new LatLng(lat, lng);

        mAMapNaviListener = new AMapNaviListenerImpl();
        // AMapNavi is obtained as a shared instance on the application context. This fragment adds
        // its listener here, and onDestroy stops navigation and destroys the instance.
        mAMapNavi = AMapNavi.getInstance(getActivity().getApplicationContext());
        mAMapNavi.addAMapNaviListener(mAMapNaviListener);

        mAMapNaviViewListener = new AMapNaviViewListenerImpl();
        mAMapNaviView = (AMapNaviView) getView().findViewById(R.id.navi_view);
        mAMapNaviView.setAMapNaviViewListener(mAMapNaviViewListener);
        // The navigation view is a map view, so onCreate, onResume, onPause and onDestroy must
        // each be forwarded from the fragment lifecycle.
        mAMapNaviView.onCreate(savedInstanceState);
        // Mode 1 is the north-up mode used by onLocationBtnClick for the NORTH state, and mode 0
        // is the follow mode.
        mAMapNaviView.setNaviMode(1);

        // 设置触摸地图响应
        mOnMapTouchListener = new OnMapTouchListenerImpl();
        mAMapNaviView.setOnMapTouchListener(mOnMapTouchListener);

        mAmap = mAMapNaviView.getMap();

        // 隐藏导航界面自带的布局、路况条和路线列表按钮
        AMapNaviViewOptions naviViewOptions = mAMapNaviView.getViewOptions();
        // The SDK's own overlay layout is hidden because the fragment draws its own title bar
        // (filled by refreshRetainTimeAndDistance) and its own bottom bar.
        naviViewOptions.setLayoutVisible(false);
        naviViewOptions.setTrafficBarEnabled(false);
        naviViewOptions.setRouteListButtonShow(false);

        naviViewOptions.setModeCrossDisplayShow(true);
        naviViewOptions.setAutoDrawRoute(true);

        mAMapNaviView.setViewOptions(naviViewOptions);

        mAMapNaviView.getMap().getUiSettings().setLogoBottomMargin(-50);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the base class auto refresh that onPause suspends while the page is hidden.
        pauseAutoRefresh = false;
        mAMapNaviView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAutoRefresh = true;
        mAMapNaviView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Navigation is stopped before the shared AMapNavi instance is destroyed.
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    public void updateUi() {
        reloadWithUi();
    }

    @Override
    protected void onBeanListGot(List<BaseBean> data) {

        // Stamps the refresh time and clears the wait dialog and the pull-to-refresh spinner
        // before the list is rebuilt.
        lastRefreshTime = System.currentTimeMillis();

        WaitingTask.closeDialog();

        mSwipeRefreshLayout.setRefreshing(false);

        hideEmpty();

        checkShowEmpty(mAdapter);

        if (data != null && data.size() >= getSizeInPage()) {
            mAdapter.onFinishLoading(true);
        } else {
            mAdapter.onFinishLoading(false);
        }

        // Rebuilds the list from mOrdersListBean, not from data, which is empty on success.
        refreshListData();

        // 有新的申请记录，弹出TTS进行语音提醒
        if(getActivity() == null) return;

        if (mOrdersListBean != null) {
            addNewOrderToTtsService(mOrdersListBean.neworders);
            addMyOrderToTtsService(mOrdersListBean.doingorders);
        }
    }

    /**
     * Orders the in-progress orders by the selected plan's path and appends any order the path
     * does not mention. Each path item adds the first order with the same orderid, so an orderid
     * repeated in the path lists that order twice. Example: with path [B, A] and doing orders [A,
     * B, C], the list becomes B, A, C.
     */
    private void refreshListData() {

        if (mOrdersListBean == null || mOrdersListBean.navigate == null)
            return;

        List<UserOrderBean> toShowData = new ArrayList<>();

        // Example: with mSelectedMode 2 and content.mode 1, the mode differs, so content2 is used.
        NavigateInfo.Content navigateInfo = (mSelectedMode == mOrdersListBean.navigate.content.mode ?
                mOrdersListBean.navigate.content : mOrdersListBean.navigate.content2);

        List<NavigateInfo.Item> path = navigateInfo.path;

        if (path != null) {
            for (NavigateInfo.Item item : path) {
                for (UserOrderBean orderBean : mOrdersListBean.doingorders) {
                    if (TextUtils.equals(item.orderid, orderBean.orderid)) {
                        // 服务器返回的可接乘时间
                        orderBean.plangettime = DateUtil.dateToStr(new Date(item.stime * 1000L),
                                DateUtil.pattern3) + "-" + DateUtil.dateToStr(new Date(item.etime * 1000L),
                                DateUtil.pattern3);
                        toShowData.add(orderBean);
                        break;
                    }
                }
            }
        }

        // 订单列表中有但路线规划中没有的，放在列表的最后
        for (UserOrderBean orderBean : mOrdersListBean.doingorders) {
            boolean existed = false;
            if (path != null) {
                for (NavigateInfo.Item item : path) {
                    if (TextUtils.equals(item.orderid, orderBean.orderid)) {
                        existed = true;
                        break;
                    }
                }
            }
            if (!existed) {
                toShowData.add(orderBean);
            }
        }
        ((MyOrderNavigateAdapter) mAdapter).setData(toShowData);
    }

    /**
     * convertToBeanList posts here, so the view updates in onRefreshData run on this handler's
     * looper rather than in the parsing callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_DATA:

                    onRefreshData();
                    break;
                case MSG_FINISH_ACTIVITY:
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Computes the new stage and hands it to refreshBottomLayout while mCurrType still holds the
     * previous stage, because the GIVE_USER branch depends on that comparison; only then is
     * mCurrType updated. getCurrType runs with the mode from the previous refresh, and the new
     * navigate.mode applies from the route check onward.
     */
    void onRefreshData() {
        int currType = getCurrType();
        refreshBottomLayout(currType);
        mCurrType = currType;

        // 如果没有路径规划，把规划路径都移除掉
        if (mOrdersListBean.navigate == null) {
            if (mRunningRouteOverLay != null) {
                mRunningRouteOverLay.removeFromMap();
            }
            mLastNavigateInfo = null;
        } else {
            // Without a navigate block there is nothing to route, so the old overlay and the
            // remembered route are dropped; the next navigate block will then count as changed.
            mSelectedMode = mOrdersListBean.navigate.mode;
            // 有路径规划
            if (mOrdersListBean.navigate.status == 1) {
                mCurrType = TYPE_ROUTE_PLAN;
            }
            // mLastNavigateInfo holds the previous response object, since each parse creates a new
            // one. A route is recalculated only when the signature built in isRouteChanged
            // differs, or when mLastNavigateInfo was cleared.
            if (isRouteChanged(mLastNavigateInfo, mOrdersListBean)) {
                mLastNavigateInfo = mOrdersListBean;
                startNavigate();
            }
        }
    }

    /**
     * Shows the bottom button and order details for a stage. The order-details panel is hidden
     * first, so only the pickup and drop-off stages reveal it again.
     */
    private void refreshBottomLayout(int currType) {
        mLayoutBottomOrderInfo.setVisibility(View.GONE);
        Object[] orderAndIndex1 = getNextUnTakeOrder();
        Object[] orderAndIndex2 = getNextUnArriveOrder();
        switch (currType) {
            case TYPE_NONE:
                mLayoutBottomBtn.setVisibility(View.GONE);
                break;
            case TYPE_ROUTE_PLAN:
                mLayoutBottomBtn.setVisibility(View.VISIBLE);
                mLayoutBottomOrderInfo.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(mOrdersListBean.bottombt) &&
                        TextUtils.equals("endpd", mOrdersListBean.bottomtype)) {
                    mBtnBottom.setCoverText(getString(R.string.text_btn_route_plan_append, mOrdersListBean.bottombt));
                } else {
                    mBtnBottom.setCoverText(getString(R.string.text_btn_route_plan));
                }
                break;
            case TYPE_ARRIVE_SADDR:
            case TYPE_TAKE_USER:
                // If no untaken order exists, the method returns and leaves the button as the
                // previous refresh set it.
                if (orderAndIndex1 == null)
                    return;
                mLayoutBottomBtn.setVisibility(View.VISIBLE);
                mIvBottomCall.setVisibility(View.VISIBLE);
                mLayoutBottomOrderInfo.setVisibility(View.VISIBLE);
                int order1Index = (Integer) orderAndIndex1[0];
                UserOrderBean order = (UserOrderBean) orderAndIndex1[1];
                mTvBottomOrderAddr.setText(order.saddrname);
                // Both pickup stages show the start address. Only TAKE_USER sets the title text;
                // ARRIVE_SADDR keeps whatever title was there before.
                if (currType == TYPE_ARRIVE_SADDR) {
                    mBtnBottom.setCoverText(getString(R.string.text_btn_arrive_user_saddr));
                } else {
                    mTvBottomOrderTitle.setText(R.string.text_pick_user);
                    mBtnBottom.setCoverText(getString(R.string.text_btn_sure_take_user));
                }
                break;
            case TYPE_GIVE_USER:
                // 第一个未到达乘客的目的地
                if (mCurrType != currType)
                    mLastNavigateInfo = null;
                // Not null here: getCurrType returns GIVE_USER only when getNextUnArriveOrder
                // finds an order, and refreshBottomLayout evaluates the same state again.
                UserOrderBean order2 = (UserOrderBean) orderAndIndex2[1];

                mLayoutBottomBtn.setVisibility(View.VISIBLE);
                mLayoutBottomOrderInfo.setVisibility(View.VISIBLE);
                mIvBottomCall.setVisibility(View.GONE);

                mTvBottomOrderTitle.setText(R.string.text_give_user);
                mTvBottomOrderAddr.setText(order2.eaddrname);
                mBtnBottom.setCoverText(getString(R.string.text_btn_sure_give_user));
                String bottomText = String.valueOf(order2.getPayStatusStr(getActivity()));
                mTvPayStatus.setText(bottomText);
                break;
        }
    }

    /**
     * Decides the stage in priority order. A route waiting for confirmation (navigate status 1, or
     * no navigate with bottomtype "endpd") comes first, then the first untaken order in the path,
     * then the first undelivered order in endpath, and otherwise TYPE_NONE. With no navigate block
     * and another bottomtype, both lookups return null, so the result is TYPE_NONE.
     */
    private int getCurrType() {
        int currType;
        Object[] orderAndIndex1 = getNextUnTakeOrder();
        Object[] orderAndIndex2 = getNextUnArriveOrder();

        if ((mOrdersListBean.navigate != null && mOrdersListBean.navigate.status == 1) ||
                (mOrdersListBean.navigate == null && TextUtils.equals(mOrdersListBean.bottomtype, "endpd"))) {
            // 待确认路径规划
            currType = TYPE_ROUTE_PLAN;
        } else {
            // 有待接人的
            if (orderAndIndex1 != null) {
                UserOrderBean order = (UserOrderBean) orderAndIndex1[1];
                // The order's gettime parsed with pattern2: a time after the epoch selects
                // TAKE_USER, otherwise ARRIVE_SADDR.
                if (DateUtil.strToDate(order.gettime, DateUtil.pattern2).getTime() > 0) {
                    currType = TYPE_TAKE_USER;
                } else {
                    currType = TYPE_ARRIVE_SADDR;
                }
            } else {
                // 有待送人的
                if (orderAndIndex2 != null) { // 有未送达的
                    currType = TYPE_GIVE_USER;
                } else { // 所有人已送达
                    currType = TYPE_NONE;
                }
            }
        }
        return currType;
    }

    /**
     * Returns true when either side is null or either compared path is null. During TYPE_NONE it
     * returns false, so nothing is recalculated. Pickup stages, including ROUTE_PLAN, compare
     * navigate.content.path; the drop-off stage compares content.endpath. Both use content and not
     * content2, whatever mSelectedMode is.
     */
    private boolean isRouteChanged(OrdersListBean oldInfo, OrdersListBean newInfo) {
        if (oldInfo == null || newInfo == null)
            return true;

        List<NavigateInfo.Item> path1 = null;
        List<NavigateInfo.Item> path2 = null;

        if (isTakeingUser()) {
            path1 = oldInfo.navigate.content.path;
            path2 = newInfo.navigate.content.path;
        } else if (isGiveingUser()) {
            path1 = oldInfo.navigate.content.endpath;
            path2 = newInfo.navigate.content.endpath;
        } else {
            return false;
        }

        if (path1 != null && path2 != null) {
            // Signature: ",orderid,status" for each doing order, then ",orderid" for each path
            // item. Example: order A at status 3 with path [A] gives ",A,3,A"; once A moves to
            // status 4 it gives ",A,4,A", the strings differ, and the route is recalculated.
            String tmp = "";
            for (UserOrderBean order : oldInfo.doingorders) {
                tmp += ("," + order.orderid + "," + order.status);
            }
            for (NavigateInfo.Item pathItem : path1) {
                tmp += ("," + pathItem.orderid);
            }

            String tmp2 = "";
            for (UserOrderBean order : newInfo.doingorders) {
                tmp2 += ("," + order.orderid + "," + order.status);
            }
            for (NavigateInfo.Item pathItem : path2) {
                tmp2 += ("," + pathItem.orderid);
            }
            return !TextUtils.equals(tmp, tmp2);
        }
        return true;
    }

    // 获取接人顺序列表中第一个待接的客户
    private Object[] getNextUnTakeOrder() {
        // Returns {index in the path, order} for the first path item whose matching order has
        // status 3, or null. For each path item, only the first order with that id is checked
        // before moving on. Example: path [B, A] with B at status 4 and A at status 3 gives {1,
        // A}.
        if (mOrdersListBean == null || mOrdersListBean.navigate == null)
            return null;

        NavigateInfo.Content naviInfo = (mSelectedMode == mOrdersListBean.navigate.content.mode ?
                mOrdersListBean.navigate.content : mOrdersListBean.navigate.content2);

        List<NavigateInfo.Item> routePlans = naviInfo.path;
        List<UserOrderBean> orders = mOrdersListBean.doingorders;
        if (routePlans == null) {
            return null;
        }
        for (int i = 0; i < routePlans.size(); i++) {
            NavigateInfo.Item plan = routePlans.get(i);
            for (int j = 0; j < orders.size(); j++) {
                UserOrderBean order = orders.get(j);
                if (TextUtils.equals(plan.orderid, order.orderid)) {
                    if (order.status == 3) { // 待接人
                        return new Object[]{i, order};
                    }
                    break;
                }
            }
        }
        return null;
    }

    // 获取送人次序第一个待送达订单
    private Object[] getNextUnArriveOrder() {
        // Same walk as getNextUnTakeOrder, but over endpath and looking for status 4. It returns
        // null when there is no navigate block, no endpath, or no match.
        if (mOrdersListBean == null || mOrdersListBean.navigate == null)
            return null;

        NavigateInfo.Content naviInfo =  (mSelectedMode == mOrdersListBean.navigate.content.mode ?
                mOrdersListBean.navigate.content : mOrdersListBean.navigate.content2);

        List<NavigateInfo.Item> routePlans = naviInfo.endpath;
        List<UserOrderBean> orders = mOrdersListBean.doingorders;
        if (routePlans == null) {
            return null;
        }
        UserOrderBean order = null;
        for (int i = 0; i < routePlans.size(); i++) {
            NavigateInfo.Item plan = routePlans.get(i);
            for (int j = 0; j < orders.size(); j++) {
                order = orders.get(j);
                if (TextUtils.equals(plan.orderid, order.orderid)) {
                    if (order.status == 4) { // 待送人
                        return new Object[]{i, order};
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Prefers the next pickup and falls back to the next drop-off; returns null when neither
     * exists.
     */
    private UserOrderBean getCurrentOrder() {
        UserOrderBean order = null;
        Object[] orderAndIndex = getNextUnTakeOrder();
        if (orderAndIndex != null) {
            order = (UserOrderBean) orderAndIndex[1];
        } else {
            orderAndIndex = getNextUnArriveOrder();
            if (orderAndIndex != null) {
                order = (UserOrderBean) orderAndIndex[1];
            }
        }
        return order;
    }

    /**
     * Path index of the order chosen by getCurrentOrder, or -1 when there is none.
     */
    private int getCurrentOrderIndex() {
        int orderIndex = -1;
        Object[] orderAndIndex = getNextUnTakeOrder();
        if (orderAndIndex != null) {
            orderIndex = (Integer) orderAndIndex[0];
        } else {
            orderAndIndex = getNextUnArriveOrder();
            if (orderAndIndex != null) {
                orderIndex = (Integer) orderAndIndex[0];
            }
        }
        return orderIndex;
    }

    /**
     * ROUTE_PLAN counts as a pickup stage, so isRouteChanged compares the pickup path while a
     * route awaits confirmation.
     */
    private boolean isTakeingUser() {
        return mCurrType == MyOrderNavigateFrag.TYPE_ROUTE_PLAN ||
                mCurrType == TYPE_ARRIVE_SADDR ||
                mCurrType == TYPE_TAKE_USER;
    }

    private boolean isGiveingUser() {
        return mCurrType == MyOrderNavigateFrag.TYPE_GIVE_USER;
    }

    /**
     * Confirms the planned route. An empty bottomtype sends sureRoute; otherwise the "endpd"
     * bottom-button action is sent. naviId is 0 when there is no navigate block.
     */
    private void sureRouteAndGo() {
        int naviId = 0; // 没有路径规划时为0
        if (mOrdersListBean.navigate != null) {
            naviId = mOrdersListBean.navigate.id;
        }
        final int selectedReturnCode = mSelectedMode;
        WaitingTask.showWait(getActivity());
        if (TextUtils.isEmpty(mOrdersListBean.bottomtype)) {
            // 选择了路径
            NetAdapter.sureRoute(getActivity(), naviId,
                    selectedReturnCode,
                    mOrdersListBean.pcfgid,
                    mOrdersListBean.addridx,
                    new AsyncStringHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // Responses that arrive after the fragment is detached are ignored.
                            if (getActivity() == null) return;
                            WaitingTask.closeDialog();
                            CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            if (getActivity() == null) return;
                            BaseBean rlt = App.getInstance().getBeanFromJson(responseString, BaseBean.class);
                            WaitingTask.closeDialog();
                            if (rlt.isResultSuccess()) {
                                reloadWithUi();
                            } else {
                                CPDUtil.toastUser(getActivity(), rlt.getShowTip(getActivity()));
                            }
                            // Whether or not the server accepted the request, the stage is forced
                            // to ARRIVE_SADDR and a route is started from the current bean.
                            // mLastNavigateInfo stays null after this, so the next refresh
                            // recalculates once more.
                            mLastNavigateInfo = null;
                            mCurrType = TYPE_ARRIVE_SADDR;
                            startNavigate();
                        }
                    });
        } else {
            NetAdapter.myorderBottomBtClick(getActivity(),
                    "endpd",
                    mOrdersListBean.pcfgid,
                    mOrdersListBean.addridx,
                    null,
                    naviId,
                    selectedReturnCode,
                    new AsyncStringHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            if (getActivity() == null) return;
                            WaitingTask.closeDialog();
                            CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            if (getActivity() == null) return;

                            // Parsed as CallOrderBean here, while the sureRoute branch uses
                            // BaseBean. Only isResultSuccess and getShowTip are used.
                            CallOrderBean rlt = App.getInstance().getBeanFromJson(responseString, CallOrderBean.class);
                            WaitingTask.closeDialog();
                            if (rlt.isResultSuccess()) {
                                reloadWithUi();
                            } else {
                                CPDUtil.toastUser(getActivity(), rlt.getShowTip(getActivity()));
                            }
                            mLastNavigateInfo = null;
                            mCurrType = TYPE_ARRIVE_SADDR;
                            startNavigate();
                        }
                    });
        }
    }

    /**
     * Leaves overview mode first so that navigation starts in lock mode. Mode 2 chooses duration
     * mode and any other value chooses distance mode; both end in calculateItemRoute.
     */
    private void startNavigate() {
        // 启动导航时，隐藏订单列表
        mHideOrderList = true;

        // 处于全览状态时恢复锁车模式
        if (mAMapNaviView.isRouteOverviewNow()) {
            mAMapNaviView.recoverLockMode();
        }

        if (mSelectedMode == 2) {
            calculateRouteForDurationMode(mOrdersListBean);
        } else {
            calculateRouteForDistanceMode(mOrdersListBean);
        }
    }

    class AMapNaviListenerImpl implements AMapNaviListener {


        @Override
        public void onInitNaviFailure() {
            // Spoken through the app's TTS queue, like the navigation prompts and reroute notices
            // below.
            App.getInstance().addTextAsTts(getActivity(), "初始化导航失败，请关闭后重新进入");
        }

        @Override
        public void onInitNaviSuccess() {

            mNaviInitSucc = true;
        }

        @Override
        public void onGetNavigationText(int type, String text) {

        }

        @Override
        public void onGetNavigationText(String text) {
            // Forwards each SDK voice prompt to the app's TTS queue.
            App.getInstance().addTextAsTts(getActivity(), text);
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            Log.i("dm", "当前位置回调 location=" + location.getCoord().toString());
            // Keeps mLocation current so the next calculateItemRoute starts from the driver's
            // latest position.
            mLocation = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
        }

        @Override
        public void onArrivedWayPoint(int wayID) {
        }

        @Override
        public void onGpsOpenStatus(boolean enabled) {
        }

        @Override
        public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

        }

        @Override
        public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {

        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {

        }

        @Override
        public void showCross(AMapNaviCross cross) {
        }

        @Override
        public void hideCross() {
        }

        @Override
        public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
                                 byte[] laneRecommendedInfo) {

        }

        @Override
        public void showLaneInfo(AMapLaneInfo laneInfo) {
        }

        @Override
        public void hideLaneInfo() {
        }

        @Override
        public void onCalculateRouteFailure(int errorInfo) {
            // Logs the error code with its ErrorInfo text and shows both in a long toast.
            Log.i("dm", "路线计算失败：" + "错误码=" + errorInfo + "," + "Error Message= "
                    + ErrorInfo.getError(errorInfo));
            Toast.makeText(getActivity(), "errorInfo：" + errorInfo + ",Message：" + ErrorInfo.getError(errorInfo), Toast.LENGTH_LONG).show();

        }

        /**
         * Only logs whether the car is on the main road, the service road or between them.
         */
        @Override
        public void notifyParallelRoad(int routePlanType) {
            if (routePlanType == 0) {
                Log.d("wlx", "当前在主辅路过渡");
            } else if (routePlanType == 1) {
                Log.d("wlx", "当前在主路");
            } else if (routePlanType == 2) {
                Log.d("wlx", "当前在辅路");
            }
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            // Every navigation update refreshes the title bar.
            refreshRetainTimeAndDistance(naviInfo);
        }

        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

        }

        @Override
        public void showModeCross(AMapModelCross aMapModelCross) {

        }

        @Override
        public void hideModeCross() {

        }

        @Override
        public void onReCalculateRouteForYaw() {
            App.getInstance().addTextAsTts(getActivity(), "路线偏航，重新计算路线");
        }

        @Override
        public void onReCalculateRouteForTrafficJam() {
            App.getInstance().addTextAsTts(getActivity(), "前方拥堵，重新计算路线");
        }

        @Override
        public void onArriveDestination() {
        }

        @Override
        public void onStartNavi(int type) {
        }

        @Override
        public void onCalculateRouteSuccess(int[] ids) {
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
            // Starts navigation as soon as a route is calculated; type 1 is real GPS navigation.
            mAMapNavi.startNavi(1);
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
            CPDUtil.toastUser(getActivity(), "路线计算失败");
            // Clearing the remembered route makes the next refresh try the calculation again.
            mLastNavigateInfo = null;
        }

        @Override
        public void onEndEmulatorNavi() {
        }

        @Override
        public void onTrafficStatusUpdate() {

        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

        }

        @Override
        public void onPlayRing(int eMapUpdatePlayRing) {
        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
        }

        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

        }
    }

    // 最近一次导航所用的数据，用于判断路线是否变化
    private OrdersListBean mLastNavigateInfo;

    /**
     * Both modes store their step and call calculateItemRoute; the target chosen is the same for
     * both.
     */
    private void calculateRouteForDurationMode(OrdersListBean orderListBean) {
        mCalculateRouteStep = CALCULATE_ROUTE_STEP_2;
        calculateItemRoute(orderListBean, mCalculateRouteStep);
    }

    private void calculateRouteForDistanceMode(OrdersListBean orderListBean) {
        mCalculateRouteStep = CALCULATE_ROUTE_STEP_1;
        calculateItemRoute(orderListBean, mCalculateRouteStep);
    }

    /**
     * Builds a single-origin, single-destination drive route with no waypoints. The origin is
     * mLocation. The destination is the start point (slat, slng) of the next untaken order or,
     * failing that, the end point (elat, elng) of the next undelivered order. With no target, the
     * wait dialog is closed and nothing is calculated.
     */
    private void calculateItemRoute(OrdersListBean orderListBean, int step) {
        if (orderListBean == null || orderListBean.navigate == null) {
            WaitingTask.closeDialog();
            return;
        }
        List<NaviLatLng> startList = new ArrayList<>();
        List<NaviLatLng> endList = new ArrayList<>();
        List<NaviLatLng> wayList = new ArrayList<>();
        NaviLatLng start = new NaviLatLng();
        // 当前位置
        start.setLatitude(mLocation.latitude);
        start.setLongitude(mLocation.longitude);
        startList.add(start);

        UserOrderBean mOrderBean = null;

        Object[] orderAndIndex = getNextUnTakeOrder();
        if (orderAndIndex != null) {
            mOrderBean = (UserOrderBean) orderAndIndex[1];
            NaviLatLng end = new NaviLatLng(mOrderBean.slat, mOrderBean.slng);
            endList.add(end);
        } else {
            orderAndIndex = getNextUnArriveOrder();
            if (orderAndIndex != null) {
                mOrderBean = (UserOrderBean) orderAndIndex[1];
                NaviLatLng end = new NaviLatLng(mOrderBean.elat, mOrderBean.elng);
                endList.add(end);
            } else {
                WaitingTask.closeDialog();
                return;
            }
        }

        // 策略转换失败时使用默认值10
        int routeCalculateStrategy = 10;
        try {
            // Only the first of strategyConvert's five flags is set.
            routeCalculateStrategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapNavi.calculateDriveRoute(startList, endList, wayList, routeCalculateStrategy);
    }

    class AMapNaviViewListenerImpl implements AMapNaviViewListener {

        @Override
        public void onNaviSetting() {
        }

        @Override
        public void onNaviMapMode(int isLock) {
        }

        /**
         * Cancelling navigation in the SDK view finishes the host activity.
         */
        @Override
        public void onNaviCancel() {
            getActivity().finish();
        }

        @Override
        public void onNaviTurnClick() {

        }

        @Override
        public void onNextRoadClick() {
        }

        @Override
        public void onScanViewButtonClick() {
        }

        @Override
        public void onLockMap(boolean lockMap) {

        }

        @Override
        public boolean onNaviBackClick() {
            return false;
        }

        @Override
        public void onMapTypeChanged(int mapType) {

        }

        @Override
        public void onNaviViewLoaded() {
            Log.d("wlx", "导航页面加载成功");
            Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
        }

        @Override
        public void onNaviViewShowMode(int i) {

        }
    }

    class OnMapTouchListenerImpl implements AMap.OnMapTouchListener {
        @Override
        public void onTouch(MotionEvent event) {
            // Any touch on the map switches the button to relocate mode, so the next tap recentres
            // and re-locks the camera.
            mBtnLocationType = BTN_LOCATION_TYPE_RELOCATION;
            refreshLocationBtn();
        }
    }

    @Override
    protected List<? extends BaseBean> convertToBeanList(String json) {
        // Stores the parsed response before anything else, because the handler, the list and
        // getPcfgid/getAddridx all read mOrdersListBean.
        mOrdersListBean = App.getInstance().getBeanFromJson(json, OrdersListBean.class);
        if (mOrdersListBean.isResultSuccess()) {
            if (mOrdersListBean.doingorders != null && mOrdersListBean.doingorders.size() > 0)
                for (int i = 0; i < mOrdersListBean.doingorders.size(); i++) {
                    // Marks each in-progress order with type 3 before the adapter and dialogs see
                    // it.
                    mOrdersListBean.doingorders.get(i).rgpdType = 3;
                }

            handleDialogShow(mOrdersListBean);
            mHandler.sendEmptyMessage(MSG_REFRESH_DATA); // 刷新
            // An empty list rather than null signals success to the base class; the real data
            // reaches the screen through mHandler and refreshListData.
            return new ArrayList<>();
        }
        mHandler.sendEmptyMessage(MSG_REFRESH_DATA); // 刷新
        return null;
    }

    @Override
    protected void initNetTask(final int page) {
        // page is ignored: one request returns all orders, matching getSizeInPage.
        NetAdapter.getMyOrderList(getActivity(), new DataAsyncHandler());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_close:
                // Inside MyOrderActivity the close button behaves like the back key; other hosts
                // are finished directly.
                if (getActivity() instanceof MyOrderActivity) {
                    getActivity().onBackPressed();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.btn_refresh:
                reloadWithUi();
                break;
            case R.id.iv_location:
                onLocationBtnClick();
                break;
            case R.id.iv_bottom_btn_call:
                // Calls about the order currently in progress; the list rows' call button passes
                // its order as the view tag instead.
                cfmOrderThenCall(getCurrentOrder());
                break;
            case R.id.btn_order_giveout:
                showGiveoutDialog((UserOrderBean) v.getTag());
                break;
            case R.id.iv_btn_call:
                cfmOrderThenCall((UserOrderBean) v.getTag());
                break;
        }
    }

    @Override
    protected String getPcfgid() {
        // Empty string until the first response has been parsed.
        if (mOrdersListBean == null)
            return "";
        return mOrdersListBean.pcfgid;
    }

    @Override
    protected String getAddridx() {
        if (mOrdersListBean == null)
            return "";
        return mOrdersListBean.addridx;
    }

    /**
     * Relocate moves the camera to mLocation at zoom 18, restores lock mode and north-up, then
     * sets the button to NORTH. Otherwise NORTH and FOLLOW swap, switching between navi mode 1 and
     * navi mode 0. The icon is refreshed after each change.
     */
    private void onLocationBtnClick() {
        switch (mBtnLocationType) {
            case BTN_LOCATION_TYPE_RELOCATION:
                if (mAmap != null && mLocation != null) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(mLocation, 18);
                    mAmap.moveCamera(update);
                }

                mBtnLocationType = BTN_LOCATION_TYPE_NORTH;
                mAMapNaviView.recoverLockMode();
                mAMapNaviView.setNaviMode(1);
                break;
            case BTN_LOCATION_TYPE_FOLLOW:
                mBtnLocationType = BTN_LOCATION_TYPE_NORTH;
                mAMapNaviView.setNaviMode(1);
                break;
            case BTN_LOCATION_TYPE_NORTH:
                mBtnLocationType = BTN_LOCATION_TYPE_FOLLOW;
                mAMapNaviView.setNaviMode(0);
                break;
        }
        refreshLocationBtn();
    }

    private void refreshLocationBtn() {
        switch (mBtnLocationType) {
            case BTN_LOCATION_TYPE_RELOCATION:
                mIvLocation.setImageResource(R.drawable.ic_location_relocation);
                break;
            case BTN_LOCATION_TYPE_FOLLOW:
                mIvLocation.setImageResource(R.drawable.ic_location_follow);
                break;
            case BTN_LOCATION_TYPE_NORTH:
                mIvLocation.setImageResource(R.drawable.ic_location_north);
                break;
        }
    }

    /**
     * Recomputes the stage from the current response instead of trusting mCurrType. It then
     * confirms the route, or runs the action for the next pickup or the next drop-off.
     */
    private void onBottomBtnClick() {
        switch (getCurrType()) {
            case TYPE_ROUTE_PLAN:
                sureRouteAndGo();
                break;
            case TYPE_TAKE_USER:
            case TYPE_ARRIVE_SADDR:
                Object[] orderAndIndex1 = getNextUnTakeOrder();
                if (orderAndIndex1 != null)
                    doOrderAction((UserOrderBean) (orderAndIndex1[1]), true);
                break;
            case TYPE_GIVE_USER:
                Object[] nextUnArriveOrder = getNextUnArriveOrder();
                if (nextUnArriveOrder != null) {
                    doOrderAction((UserOrderBean) nextUnArriveOrder[1], true);
                    isGiveUserBtnClick = true;
                }
                break;
        }
    }

    @Override
    public void slideOver() {
        onBottomBtnClick();
    }

    @Override
    public void slideRestart() {

    }

    @Override
    protected void finishDoTakePassenger(UserOrderBean order, boolean result) {
        super.finishDoTakePassenger(order, result);
        // A successful pickup changes the order status, so the remembered route is cleared and the
        // next refresh recalculates.
        if (result)
            mLastNavigateInfo = null;
    }

    @Override
    protected void finishDoArrivePassenger(UserOrderBean order, boolean result) {
        super.finishDoArrivePassenger(order, result);
        if (result) {
            mLastNavigateInfo = null;
        }
    }

    @Override
    protected void finishDriverPayOrder(boolean result) {
        super.finishDriverPayOrder(result);
        if (result) {
            mLastNavigateInfo = null;
        }
    }

    /**
     * Skipped in TYPE_NONE. Otherwise the title bar shows remaining total time and distance, the
     * distance left on the current segment, the next road name and the turn icon, which is hidden
     * when the SDK gives none.
     */
    private void refreshRetainTimeAndDistance(NaviInfo naviInfo) {

        if (mCurrType == TYPE_NONE)
            return;

        int retainTime = naviInfo.getPathRetainTime();
        String distance = CPDUtil.mToKm(naviInfo.getPathRetainDistance());
        // 剩余分钟数，不足一分钟按一分钟计
        String time = String.valueOf(retainTime/60 + (retainTime % 60 > 0? 1 : 0));

        mTvTitleRetainTime.setText(getString(R.string.my_order_navi_title_retain_time, time));
        mTvTitleRetainDistance.setText(getString(R.string.my_order_navi_title_retain_distance, distance));
        mTvTitleRouteDistance.setText(CPDUtil.mToStr(naviInfo.m_SegRemainDis));
        mTvTitleRoutePrompt.setText(naviInfo.getNextRoadName());

        Bitmap nextIconBitmap = naviInfo.getIconBitmap();
        if (nextIconBitmap != null) {
            mIvTitleRoutePrompt.setImageBitmap(nextIconBitmap);
            mIvTitleRoutePrompt.setVisibility(View.VISIBLE);
        } else {
            mIvTitleRoutePrompt.setVisibility(View.GONE);
        }

        // Lock mode is restored on every navigation update.
        mAMapNaviView.recoverLockMode();

    }

    public void closeDetail(){

    }
}
