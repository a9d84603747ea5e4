/*
 * Drives the driver's in-progress trip screen: it loads the driver's current order list, works out
 * the next passenger to pick up or drop off, and plans and draws a map route to that stop. Each
 * network refresh parses into mOrdersListBean in convertToBeanList, which posts MSG_REFRESH_DATA
 * so onRefreshData recomputes the trip phase (mCurrType), redraws the bottom panel and title, and
 * calls startNavigate when isRouteChanged finds the stops or order statuses differ from
 * mLastOrderList. AMapNavi route callbacks then swap the route overlay and end marker and fill the
 * title with distance and arrival time. Completing the bottom slide button runs the action for the
 * current phase. Clearing mLastOrderList anywhere forces the next refresh to replan.
 */
package com.peltevo.carpooltaxi.driver.frag;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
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
import com.peltevo.carpooltaxi.driver.CommonTipsDialog;
import com.peltevo.carpooltaxi.driver.NewRGPDDialog;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.activity.ModifyAddrActivity;
import com.peltevo.carpooltaxi.driver.activity.MyOrderNavigateActivity;
import com.peltevo.carpooltaxi.driver.activity.TravelFinishActivity;
import com.peltevo.carpooltaxi.driver.adapter.BasePageAdapter;
import com.peltevo.carpooltaxi.driver.adapter.MyOrderBudanListAdapter;
import com.peltevo.carpooltaxi.driver.adapter.OrdersListBean;
import com.peltevo.carpooltaxi.driver.bean.CallOrderBean;
import com.peltevo.carpooltaxi.driver.bean.FixOrderInfoBean;
import com.peltevo.carpooltaxi.driver.bean.NavigateInfo;
import com.peltevo.carpooltaxi.driver.bean.NewRGPDOrderList;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.dialog.SelectTrainCodeDialog;
import com.peltevo.carpooltaxi.driver.frag.adapter.MyOrderNavigateAdapter;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.DateUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.view.DividerItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;

import org.apache.http.Header;

/**
 * Receives clicks both from its own views and from list rows, because both adapters are built with
 * this fragment as listener; the slide button reports completion through slideOver.
 */
public class MyOrderFrag extends RGPDBaseFrag implements View.OnClickListener, SlideButton.SlideListener {
    public View rootView;
    private View mLayoutTitle, mLayoutBottomBtn, mLayoutBottom, mLayoutOrderList, mLayoutBottomOrderInfo,
            mLayoutOrderInfoExpand;
    private View mLayoutTopMenuContent, mLayoutTopMessage;
    private TextView mTvOrderIndex, mTvOrderPhone, mTvOrderPnum, mTvPayStatus;
    private ImageView mIvBottomCall, mIvBottomExpandCall;
    private TextView mTvTitle, mTvTitleLeft, mTvTitleRight, mTvTitleSecondary, mTvTitleNavigate;
    private SlideButton mBtnBottom;
    private ImageView mIvCloseOrderList;
    private Button mBtnOrderInfoCancel, mBtnOrderInfoGiveout;
    private TextView mTvOrderInfoExpandSaddr, mTvOrderInfoExpandEaddr, mTvOrderInfoExpandOrderInfo,
            mTvOrderInfoExpandOrderId, mTvOrderInfoExpandOrderCount, mTvOrderInfoExpandNote;
    private TextView mTvMenuOrderList, mTvMenuBuDan, mTvMenuGiveoutAll, mTvMenuExpand, mTvTopMessage;
    private MyOrderBudanListAdapter mOrderBudanListAdapter;
    private ImageView mIvCloseBuDanOrderList;
    private View mLayoutOrderListBudan;
    private RecyclerView mRecyclerViewOrderListBudan;

    private HashMap<String, Integer> changeRMB;

    // 当前模式
    private static final int TYPE_NONE = 0;
    /**
     * Phase values kept in mCurrType; getCurrType chooses among them in the order route plan,
     * pickup (take or arrive), drop-off, then none.
     */
    private static final int TYPE_ROUTE_PLAN = 1;
    private static final int TYPE_ARRIVE_SADDR = 3; // 显示到达起点
    private static final int TYPE_TAKE_USER = 4;
    private static final int TYPE_GIVE_USER = 6;

    /**
     * Message codes handled by mHandler; MSG_REFRESH_DATA is posted after each successful or
     * failed parse in convertToBeanList.
     */
    private static final int MSG_REFRESH_DATA = 1;
    private static final int MSG_FINISH_ACTIVITY = 2;

    /**
     * Latest parsed order response, replaced on every convertToBeanList call and read by nearly
     * every lookup below; it is null until the first response arrives.
     */
    public OrdersListBean mOrdersListBean;
    private AMap mAMap;
    private MapView mMapView = null;
    private MyLocationStyle mLocationStyle;
    private LatLng mLocation;
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;
    private RouteOverLay mRunningRouteOverLay;
    private AMapNavi mAMapNavi;
    private AMapNaviListenerImpl mAMapNaviListener;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationListenerImpl mAMapLocationListener;
    private AMapLocationClient mLocationClient;
    private LocationSourceImpl mLocationSource;
    private OnMapTouchListenerImpl mOnMapTouchListener;
    /**
     * Overwritten from navigate.mode on every refresh; compared with navigate.content.mode to
     * choose between navigate.content and navigate.content2 in the stop lookups.
     */
    private int mSelectedMode = 1; // 路线模式，默认为 1
    private Marker mEndPointMarker;
    private boolean mHideOrderList = true;
    /**
     * Phase applied by the last onRefreshData, also forced to TYPE_ARRIVE_SADDR by sureRouteAndGo;
     * isTakeingUser, isGiveingUser and refreshTitleView read it, so it decides which path
     * isRouteChanged compares.
     */
    public int mCurrType = TYPE_NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's XML layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_my_order, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run first because autoRefreshList needs mLayoutTitle; initMap uses
        // getView(), which is only non-null once onCreateView has returned, as it has here.
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initViews(view);
        autoRefreshList(mLayoutTitle);
        initMap(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        mLayoutTitle = view.findViewById(R.id.layout_title);
        mTvTitle = ((TextView) view.findViewById(R.id.tv_title));
        mTvTitleLeft = ((TextView) view.findViewById(R.id.tv_title_left));
        mTvTitleRight = ((TextView) view.findViewById(R.id.tv_title_right));
        mTvTitleSecondary = ((TextView) view.findViewById(R.id.tv_title_secondary));
        mTvTitleNavigate = ((TextView) view.findViewById(R.id.tv_title_navigate));
        mTvTitleNavigate.setOnClickListener(this);

        mLayoutBottomBtn = view.findViewById(R.id.layout_bottom_btn);
        mBtnBottom = ((SlideButton) view.findViewById(R.id.btn_bottom));
        // The bottom button is a slide control; only a completed slide (slideOver) triggers
        // onBottomBtnClick.
        mBtnBottom.setOnSlideListner(this);

        mLayoutBottom = view.findViewById(R.id.layout_bottom);

        // 订单列表
        mLayoutOrderList = view.findViewById(R.id.layout_order_list);
        mIvCloseOrderList = (ImageView) view.findViewById(R.id.iv_close_order_list);
        mIvCloseOrderList.setOnClickListener(this);

        // 收起的订单信息
        mLayoutBottomOrderInfo = view.findViewById(R.id.layout_bottom_order_info);
        mIvBottomCall = (ImageView) view.findViewById(R.id.iv_bottom_btn_call);
        mIvBottomCall.setOnClickListener(this);
        view.findViewById(R.id.iv_bottom_order_expand).setOnClickListener(this);
        mTvPayStatus = (TextView) view.findViewById(R.id.tv_pay_status);
        mTvOrderIndex = (TextView) view.findViewById(R.id.tv_order_index);
        mTvOrderPhone = (TextView) view.findViewById(R.id.tv_order_phone);
        mTvOrderPnum = (TextView) view.findViewById(R.id.tv_order_pnum);

        // 展开的订单信息
        mLayoutOrderInfoExpand = view.findViewById(R.id.layout_bottom_order_info_expand);
        mTvOrderInfoExpandSaddr = (TextView) view.findViewById(R.id.tv_order_info_expand_saddr);
        mTvOrderInfoExpandEaddr = (TextView) view.findViewById(R.id.tv_order_info_expand_eaddr);
        mTvOrderInfoExpandOrderInfo = (TextView) view.findViewById(R.id.tv_order_info_expand_order_info);
        mTvOrderInfoExpandOrderId = (TextView) view.findViewById(R.id.tv_order_info_expand_order_id);
        mTvOrderInfoExpandOrderCount = (TextView) view.findViewById(R.id.tv_order_info_expand_order_count);
        mTvOrderInfoExpandNote = (TextView) view.findViewById(R.id.tv_order_info_expand_note);
        mIvBottomExpandCall = (ImageView) view.findViewById(R.id.iv_order_info_expand_call);
        mIvBottomExpandCall.setOnClickListener(this);
        mBtnOrderInfoCancel = (Button) view.findViewById(R.id.btn_order_info_cancel);
        mBtnOrderInfoCancel.setOnClickListener(this);
        mBtnOrderInfoGiveout = (Button) view.findViewById(R.id.btn_order_info_giveout);
        mBtnOrderInfoGiveout.setOnClickListener(this);
        view.findViewById(R.id.iv_order_info_expand_narrow).setOnClickListener(this);

        // 点击更多操作展示的按键组
        mLayoutTopMenuContent = view.findViewById(R.id.layout_top_menu_content);
        mTvMenuOrderList = (TextView) view.findViewById(R.id.tv_menu_order_list);
        mTvMenuBuDan = (TextView) view.findViewById(R.id.tv_menu_budan);
        mTvMenuGiveoutAll = (TextView) view.findViewById(R.id.tv_menu_giveout_all);
        mTvMenuExpand = (TextView) view.findViewById(R.id.tv_menu_expand);
        mTvMenuOrderList.setOnClickListener(this);
        mTvMenuBuDan.setOnClickListener(this);
        mTvMenuGiveoutAll.setOnClickListener(this);
        mTvMenuExpand.setOnClickListener(this);

        // 顶部提示消息
        mLayoutTopMessage = view.findViewById(R.id.layout_top_message);
        mTvTopMessage = (TextView) view.findViewById(R.id.tv_top_message);
        mLayoutTopMessage.setOnClickListener(this);

        // 补单列表
        mLayoutOrderListBudan = view.findViewById(R.id.layout_budan_order_list);
        // The adapter gets this fragment, so its row buttons arrive in onClick with the row
        // position as an int tag.
        mOrderBudanListAdapter = new MyOrderBudanListAdapter(this);
        mRecyclerViewOrderListBudan = (RecyclerView) view.findViewById(R.id.order_list_budan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerViewOrderListBudan.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOrderListBudan.setLayoutManager(linearLayoutManager);
        mRecyclerViewOrderListBudan.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewOrderListBudan.addItemDecoration(new DividerItemDecoration(mRecyclerViewOrderListBudan.getContext(), 1));
        mRecyclerViewOrderListBudan.setAdapter(mOrderBudanListAdapter);
        mIvCloseBuDanOrderList = (ImageView) view.findViewById(R.id.iv_close_budan_order_list);
        mIvCloseBuDanOrderList.setOnClickListener(this);
    }

    private void initMap(Bundle savedInstanceState) {
        mLocationSource = new LocationSourceImpl();
        mAMapLocationListener = new AMapLocationListenerImpl();

        // 本地保存的上次定位经纬度
        double lng = (double) SPUtil.getInstant(getActivity()).get("locLng", 0.0);
        // A missing saved position yields 0.0, 0.0; mLocation holds that seed only until the first
        // location fix or navigation location update replaces it.
        double lat = (double) SPUtil.getInstant(getActivity()).get("locLat", 0.0);
        mLocation = new LatLng(lat, lng);


        mMapView = (MapView) getView().findViewById(R.id.map);
        // MapView must receive the fragment's lifecycle calls; onCreate here is matched by
        // onResume, onPause and onDestroy below.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(-50);

        mLocationStyle = new MyLocationStyle();
        // Interval in milliseconds for the my-location style, so 5000 is five seconds.
        mLocationStyle.interval(5000);
        mAMap.setMyLocationStyle(mLocationStyle);
        // Enabling the my-location layer makes the map call LocationSourceImpl.activate, which is
        // where the location client is created and started.
        mAMap.setLocationSource(mLocationSource);// 设置定位资源
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        CameraUpdate update = CameraUpdateFactory.zoomTo(15);        // 放大级别 15
        mAMap.moveCamera(update);

        mAMapNaviListener = new AMapNaviListenerImpl();
        // AMapNavi is a process-wide instance built from the application context, so the listener
        // added here must be removed in onDestroy or it would keep calling into this fragment.
        mAMapNavi = AMapNavi.getInstance(getActivity().getApplicationContext());
        mAMapNavi.addAMapNaviListener(mAMapNaviListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the inherited pauseAutoRefresh flag and forwards the resume to the map; onPause
        // sets the flag again.
        pauseAutoRefresh = false;
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAutoRefresh = true;
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Detaching the listener from the shared navigation instance stops route callbacks from
        // reaching a destroyed fragment; the location client is destroyed only if activate ever
        // created it.
        mAMapNavi.removeAMapNaviListener(mAMapNaviListener);
        if (mLocationClient != null)
            mLocationClient.onDestroy();
    }

    @Override
    protected void onBeanListGot(List<BaseBean> list) {
        // Base-class completion hook: records the refresh time, closes any wait dialog, stops the
        // swipe spinner and hides the empty view before rebuilding the list.
        lastRefreshTime = System.currentTimeMillis();
        WaitingTask.closeDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        hideEmpty();
        checkShowEmpty(mAdapter);
        // Because getSizeInPage returns Integer.MAX_VALUE, any real list, including the empty one
        // convertToBeanList returns on success, reports that no further page exists.
        if (list == null || list.size() < getSizeInPage()) {
            mAdapter.onFinishLoading(Boolean.FALSE);
        } else {
            mAdapter.onFinishLoading(Boolean.TRUE);
        }

        // The adapter is filled from mOrdersListBean rather than from the list argument; the
        // null-activity check prevents the speech hand-off after the fragment has been detached.
        refreshListData();
        if (getActivity() == null) {
            return;
        }
        if (mOrdersListBean != null) {
            // Passes neworders to addNewOrderToTtsService and doingorders to
            // addMyOrderToTtsService.
            addNewOrderToTtsService(mOrdersListBean.neworders);
            addMyOrderToTtsService(mOrdersListBean.doingorders);
        }
    }

    private void refreshListData() {
        // Sorts doingorders into route order: first each order named by the selected content's
        // path, in path order, then every order not on the path in its original order. Example:
        // path [B, A] and doingorders [A, B, C] give [B, A, C]. Without navigate data, doingorders
        // is shown as is, or nothing when no response has arrived.
        MyOrderNavigateAdapter adapter = (MyOrderNavigateAdapter) mAdapter;
        if (mOrdersListBean == null || mOrdersListBean.navigate == null) {
            adapter.setData(mOrdersListBean == null ? null : mOrdersListBean.doingorders);
            return;
        }

        List<UserOrderBean> all = new ArrayList<>();
        // Uses content when the selected mode matches content.mode, otherwise content2; the same
        // choice is made in getNextUnTakeOrder and getNextUnArriveOrder.
        NavigateInfo.Content content = (mSelectedMode == mOrdersListBean.navigate.content.mode ? mOrdersListBean.navigate.content : mOrdersListBean.navigate.content2);
        List<NavigateInfo.Item> pathList = content.path;
        if (pathList != null) {
            for (NavigateInfo.Item taxiRoutePathStation : pathList) {
                for (UserOrderBean orderBean : mOrdersListBean.doingorders) {
                    if (TextUtils.equals(taxiRoutePathStation.orderid, orderBean.orderid)) {
                        // stime and etime are seconds, multiplied by 1000L so the arithmetic is
                        // done in long and cannot overflow int; the result is written back onto
                        // the order as a start-end window string.
                        orderBean.plangettime = DateUtil.dateToStr(new Date(taxiRoutePathStation.stime * 1000L), DateUtil.pattern3) + "-"
                                + DateUtil.dateToStr(new Date(taxiRoutePathStation.etime * 1000L), DateUtil.pattern3);
                        all.add(orderBean);
                        break;
                    }
                }
            }
        }

        // Second pass appends orders whose orderid appears nowhere in the path, so no doing order
        // is dropped from the list.
        for (UserOrderBean orderBean : mOrdersListBean.doingorders) {
            boolean isAdd = false;
            if (pathList != null) {
                for (NavigateInfo.Item taxiRoutePathStation : pathList) {
                    if (TextUtils.equals(taxiRoutePathStation.orderid, orderBean.orderid)) {
                        isAdd = true;
                        break;
                    }
                }
            }
            if (!isAdd) {
                all.add(orderBean);
            }
        }
        adapter.setData(all);
    }

    @Override
    public void updateUi() {
        reloadWithUi();
    }

    void onRefreshData() {
        // refreshBottomLayout runs before mCurrType is updated because its drop-off branch
        // compares the old mCurrType with the new phase to detect entering drop-off.
        int currType = getCurrType();
        refreshBottomLayout(currType);
        mCurrType = currType;
        // With a null path refreshTitleView only updates the route-plan title; the full title
        // waits for onCalculateRouteSuccess.
        refreshTitleView(null);
        // Set after the driver slides to drop someone off; once the refreshed data has no pickup
        // or drop-off left, the trip-finished screen opens.
        if (isGiveUserBtnClick && getCurrentOrder() == null) {
            gotoTravelFinishActivity();
        }

        // Without navigate data any stale route overlay is removed and mLastOrderList is cleared
        // so the next navigate data replans.
        if (mOrdersListBean.navigate == null) {
            mLastOrderList = null;
            if (mRunningRouteOverLay != null) {
                mRunningRouteOverLay.removeFromMap();
            }
        } else {
            mSelectedMode = mOrdersListBean.navigate.mode;

            // Status 1 forces the route-plan phase; statuses 1 and 2 both replan only when
            // isRouteChanged reports a difference, and the snapshot is stored before startNavigate
            // so later identical refreshes do not replan.
            if (mOrdersListBean.navigate.status == 1) {
                mCurrType = TYPE_ROUTE_PLAN;
                if (isRouteChanged(mLastOrderList, mOrdersListBean)) {
                    mLastOrderList = mOrdersListBean;
                    startNavigate();
                }
            } else if (mOrdersListBean.navigate.status == 2) {
                if (isRouteChanged(mLastOrderList, mOrdersListBean)) {
                    mLastOrderList = mOrdersListBean;
                    startNavigate();
                }
            }
        }
    }

    private void refreshBottomLayout(int currType) {
        // Fills the bottom panel for the current order and sets the slide button text for the
        // phase. The collapsed summary is shown only if the expanded view is not already open, so
        // a refresh keeps the driver's expanded choice.
        Object[] nextArriveSaddrInfo = getNextUnTakeOrder();
        int currOrderIndex = getCurrentOrderIndex();

        UserOrderBean currOrder = getCurrentOrder();
        if (currOrder != null) {
            mLayoutBottom.setVisibility(View.VISIBLE);
            if (mLayoutOrderInfoExpand.getVisibility() != View.VISIBLE) {
                mLayoutBottomOrderInfo.setVisibility(View.VISIBLE);
            }

            // currOrderIndex is the position in path or endpath returned with the current order,
            // so it is at least 0 whenever currOrder is non-null.
            mTvOrderIndex.setText(getResources().getStringArray(R.array.array_index_string)[currOrderIndex]);
            mTvOrderPhone.setText(currOrder.getShowPhoneLastNum());
            mTvOrderPnum.setText(getString(R.string.append_pnum, currOrder.pnum));

            setBottomExpandOrderInfo(currOrder);
        } else {
            mLayoutBottom.setVisibility(View.GONE);
            mLayoutBottomOrderInfo.setVisibility(View.GONE);
            mLayoutOrderInfoExpand.setVisibility(View.GONE);
        }

        switch (currType) {
            case TYPE_NONE:
                mLayoutBottomBtn.setVisibility(View.GONE);
                break;
            case TYPE_TAKE_USER:
            case TYPE_ARRIVE_SADDR:
                // During pickup the call icons and button appear only when a pickup stop exists;
                // the arrive phase gets the arrive text, the take phase a different text for the
                // last pickup.
                if (nextArriveSaddrInfo != null) {
                    mLayoutBottomBtn.setVisibility(View.VISIBLE);
                    mIvBottomCall.setVisibility(View.VISIBLE);
                    mIvBottomExpandCall.setVisibility(View.VISIBLE);
                    if (currType == TYPE_ARRIVE_SADDR) {
                        mBtnBottom.setCoverText(getString(R.string.text_btn_arrive_user_saddr));
                    } else if (currOrderIndex < getOrderCount() - 1) {
                        mBtnBottom.setCoverText(getString(R.string.text_btn_sure_take_user));
                    } else {
                        mBtnBottom.setCoverText(getString(R.string.text_btn_sure_take_user2));
                    }
                }
                break;
            case TYPE_ROUTE_PLAN:
                mLayoutBottomBtn.setVisibility(View.VISIBLE);
                // Appends bottombt to the route-plan text only when it is non-empty and bottomtype
                // is "endpd".
                if (!TextUtils.isEmpty(mOrdersListBean.bottombt) && TextUtils.equals("endpd", mOrdersListBean.bottomtype)) {
                    mBtnBottom.setCoverText(getString(R.string.text_btn_route_plan_append, mOrdersListBean.bottombt));
                } else {
                    mBtnBottom.setCoverText(getString(R.string.text_btn_route_plan));
                }
                break;
            case TYPE_GIVE_USER:
                // mCurrType still holds the previous phase here, so the first refresh entering
                // drop-off clears mLastOrderList and forces a route to the drop-off point.
                if (mCurrType != currType) {
                    mLastOrderList = null;
                }

                mLayoutBottomBtn.setVisibility(View.VISIBLE);
                mIvBottomCall.setVisibility(View.GONE);
                mIvBottomExpandCall.setVisibility(View.GONE);
                mBtnBottom.setCoverText(getString(R.string.text_btn_sure_give_user));

                // currOrder is non-null here because the drop-off phase is chosen only when
                // getNextUnArriveOrder finds an order, and getCurrentOrder then returns that same
                // order.
                String tvPayStatus = String.valueOf(currOrder.getPayStatusStr(getActivity()));
                mTvPayStatus.setText(tvPayStatus);
                break;
        }
    }

    /**
     * Precedence: route plan when navigate.status is 1, or when there is no navigate data and
     * bottomtype is "endpd"; otherwise a pending pickup; otherwise a pending drop-off; otherwise
     * none.
     */
    private int getCurrType() {
        Object[] nextArriveSaddrInfo = getNextUnTakeOrder();
        Object[] nextArriveEaddrInfo = getNextUnArriveOrder();
        if ((mOrdersListBean.navigate != null && mOrdersListBean.navigate.status == 1)
                || (mOrdersListBean.navigate == null && TextUtils.equals(mOrdersListBean.bottomtype, "endpd"))) {
            return TYPE_ROUTE_PLAN;
        } else if (nextArriveSaddrInfo != null) { // 默认显示下个站点
            UserOrderBean nextSaddr = (UserOrderBean) nextArriveSaddrInfo[1];
            Date date = DateUtil.strToDate(nextSaddr.gettime, DateUtil.pattern2);
            // A gettime that parses to a positive epoch time selects the take-passenger phase; any
            // other parsed value selects arrive-at-start.
            if (date.getTime() > 0) {
                return TYPE_TAKE_USER;
            } else {
                return TYPE_ARRIVE_SADDR;
            }
        } else if (nextArriveEaddrInfo != null) {
            return TYPE_GIVE_USER;
        }
        return TYPE_NONE;
    }

    private void setBottomExpandOrderInfo(UserOrderBean currOrder) {
        // Fills the expanded card; showgotime is wrapped in a red font tag and rendered through
        // Html.fromHtml.
        mTvOrderInfoExpandSaddr.setText(currOrder.saddrname);
        mTvOrderInfoExpandEaddr.setText(currOrder.eaddrname);
        String fromHtml = "<font color='red'>" + currOrder.showgotime + "</font>";
        mTvOrderInfoExpandOrderInfo.setText(Html.fromHtml(fromHtml));
        mTvOrderInfoExpandOrderId.setText(getString(R.string.text_append_order_id, currOrder.orderid));
        mTvOrderInfoExpandOrderCount.setText(getString(R.string.text_append_order_count, currOrder.usercount));
        mTvOrderInfoExpandNote.setText(getString(R.string.text_append_note, currOrder.getNoteDetail(getContext())));
        // Cancel and give-out buttons show only for status 3, the same status getNextUnTakeOrder
        // treats as awaiting pickup.
        if (currOrder.status != 3) {
            mBtnOrderInfoCancel.setVisibility(View.GONE);
            mBtnOrderInfoGiveout.setVisibility(View.GONE);
        } else {
            mBtnOrderInfoCancel.setVisibility(View.VISIBLE);
            mBtnOrderInfoGiveout.setVisibility(View.VISIBLE);
        }

    }

    // 线路路线是否发生改变. 订单状态是否发生改变。
    private boolean isRouteChanged(OrdersListBean oldList, OrdersListBean newList) {
        // A missing snapshot on either side counts as changed, which is why other methods clear
        // mLastOrderList to force a replan.
        if (oldList == null || newList == null) {
            return true;
        }

        List<NavigateInfo.Item> oldPath, newPath;
        // Compares content.path while picking up and content.endpath while dropping off; in the
        // none phase it reports no change, so no route is planned.
        if (isTakeingUser()) {
            oldPath = oldList.navigate.content.path;
            newPath = newList.navigate.content.path;
        } else if (isGiveingUser()) {
            oldPath = oldList.navigate.content.endpath;
            newPath = newList.navigate.content.endpath;
        } else {
            return false;
        }

        if (oldPath == null || newPath == null) {
            return true;
        }

        // Builds one signature per list from every order's id and status followed by the stop ids.
        // Example: orders A(3), B(3) with path [A, B] give ",A,3,B,3,A,B"; once A turns status 4
        // the signature becomes ",A,4,B,3,A,B" and a replan follows.
        String oldStr = "", newStr = "";
        for (UserOrderBean order : oldList.doingorders) {
            oldStr += "," + order.orderid + "," + order.status;
        }
        for (NavigateInfo.Item item : oldPath) {
            oldStr += "," + item.orderid;
        }

        for (UserOrderBean order : newList.doingorders) {
            newStr += "," + order.orderid + "," + order.status;
        }
        for (NavigateInfo.Item item : newPath) {
            newStr += "," + item.orderid;
        }

        if (TextUtils.equals(oldStr, newStr)) {
            return false;
        } else {
            return true;
        }
    }


    private UserOrderBean getUserOrderBeanByPosition(int position) {
        // Positions from row tags index straight into doingorders in its response order.
        return mOrdersListBean.doingorders.get(position);
    }

    /**
     * Returns {index in path, order} for the first path stop whose order has status 3. Example:
     * path [A, B, C] with A at status 4 and B at status 3 gives {1, B}. A stop whose order has
     * another status moves the search on to the next stop, and a stop with no matching order is
     * skipped; null when no data, no path or nothing pending.
     */
    private Object[] getNextUnTakeOrder() {
        if (mOrdersListBean == null || mOrdersListBean.navigate == null) {
            return null;
        }
        NavigateInfo.Content currContent = (mSelectedMode == mOrdersListBean.navigate.content.mode ? mOrdersListBean.navigate.content : mOrdersListBean.navigate.content2);

        List<NavigateInfo.Item> pathList = currContent.path;
        List<UserOrderBean> orders = mOrdersListBean.doingorders;
        if (pathList == null) {
            return null;
        }
        for (int i = 0; i < pathList.size(); i++) {
            NavigateInfo.Item item = pathList.get(i);
            for (int j = 0; j < orders.size(); j++) {
                UserOrderBean order = orders.get(j);
                if (TextUtils.equals(item.orderid, order.orderid)) {
                    // The break only leaves the inner loop, so the outer loop continues with the
                    // next path stop.
                    if (order.status == 3) {
                        return new Object[]{i, order};
                    } else {
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same walk as getNextUnTakeOrder over endpath, returning the first stop whose order has
     * status 4.
     */
    private Object[] getNextUnArriveOrder() {
        if (mOrdersListBean == null || mOrdersListBean.navigate == null) {
            return null;
        }
        NavigateInfo.Content currContent = (mSelectedMode == mOrdersListBean.navigate.content.mode ? mOrdersListBean.navigate.content : mOrdersListBean.navigate.content2);
        List<NavigateInfo.Item> endpath = currContent.endpath;
        List<UserOrderBean> orders = mOrdersListBean.doingorders;
        if (endpath == null) {
            return null;
        }
        for (int i = 0; i < endpath.size(); i++) {
            NavigateInfo.Item item = endpath.get(i);
            for (int j = 0; j < orders.size(); j++) {
                UserOrderBean order = orders.get(j);
                if (TextUtils.equals(item.orderid, order.orderid)) {
                    if (order.status == 4) {
                        return new Object[]{i, order};
                    } else {
                        break;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected List<? extends BaseBean> convertToBeanList(String content) {
        // Parses the whole response into mOrdersListBean and marks every doing order with rgpdType
        // 3 before the UI refresh message is posted.
        mOrdersListBean = App.getInstance().getBeanFromJson(content, OrdersListBean.class);
        if (mOrdersListBean.isResultSuccess()) {
            if (mOrdersListBean.doingorders != null && mOrdersListBean.doingorders.size() > 0) {
                for (int i = 0; i < mOrdersListBean.doingorders.size(); i++) {
                    mOrdersListBean.doingorders.get(i).rgpdType = 3;
                }
            }
            // Returning an empty list on success leaves the base list empty, since the adapter is
            // filled by refreshListData; null signals failure, and MSG_REFRESH_DATA is posted in
            // both cases.
            handleDialogShow(mOrdersListBean);
            mHandler.sendEmptyMessage(MSG_REFRESH_DATA);
            return new ArrayList<>();
        } else {
            mHandler.sendEmptyMessage(MSG_REFRESH_DATA);
            return null;
        }
    }

    @Override
    protected int getSizeInPage() {
        // Reports an unbounded page size so the whole order list counts as a single page.
        return Integer.MAX_VALUE;
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
    }

    @Override
    protected BasePageAdapter initAdapter() {
        return new MyOrderNavigateAdapter<>(this);
    }

    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return true;
    }

    /**
     * Left empty so the base class never shows its empty view for this screen; onBeanListGot still
     * hides it.
     */
    @Override
    protected void checkShowEmpty(BasePageAdapter adapter) {

    }

    @Override
    protected void initNetTask(int page) {
        // The page number is ignored; each load fetches the full order list.
        NetAdapter.getMyOrderList(getActivity(), new DataAsyncHandler());
    }

    @SuppressLint("HandlerLeak")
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
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Tags differ by view: order buttons carry a UserOrderBean, extra-order rows an int
        // position in mOrderBudanListAdapter, and order list rows an OrderHolderTagBean whose
        // position indexes doingorders.
        switch (v.getId()) {
            case R.id.btn_commitorder_root:
                gotoCommitOrderActivity();
                break;
            case R.id.btn_modify_addr:
                modifyAddr((UserOrderBean) v.getTag());
                break;
            case R.id.btn_order_cancel:
                showCancelWarnDialog((UserOrderBean) v.getTag());
                break;
            case R.id.btn_order_giveout:
                showGiveoutDialog((UserOrderBean) v.getTag());
                break;
            case R.id.btn_order_info_cancel:
                showCancelWarnDialog(getCurrentOrder());
                break;
            case R.id.btn_order_info_giveout:
                showGiveoutDialog(getCurrentOrder());
                break;
            case R.id.iv_bottom_btn_call:
            case R.id.iv_order_info_expand_call:
                cfmOrderThenCall(getCurrentOrder());
                break;
            case R.id.iv_bottom_order_expand:
                mLayoutBottomOrderInfo.setVisibility(View.GONE);
                mLayoutOrderInfoExpand.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_btn_call:
            case R.id.token_btn_call:
                cfmOrderThenCall((UserOrderBean) v.getTag());
                break;
            case R.id.iv_close_budan_order_list:
                mLayoutOrderListBudan.setVisibility(View.GONE);
                break;
            case R.id.iv_close_order_list:
                mHideOrderList = true;
                mLayoutOrderList.setVisibility(View.GONE);
                break;
            case R.id.iv_order_info_expand_narrow:
                mLayoutBottomOrderInfo.setVisibility(View.VISIBLE);
                mLayoutOrderInfoExpand.setVisibility(View.GONE);
                break;
            case R.id.layout_top_message:
                // The top message is shown only while a pickup is pending, so it dials the phone
                // of the current order.
                UserOrderBean currOrder = getCurrentOrder();
                App.getInstance().callPhone(getActivity(), currOrder.phone);
                break;
            case R.id.list_item_iv_call:
                int posCall = (int) v.getTag();
                callOrderForBuDan(mOrderBudanListAdapter.getItemOrder(posCall));
                break;
            case R.id.list_item_tv_operate:
                int posOp = (int) v.getTag();
                vieOrder(mOrderBudanListAdapter.getItemOrder(posOp));
                break;
            case R.id.order_listitem_addnote:
                int positionAdd = ((OrderHolderTagBean) v.getTag()).position;
                changeOrderNote(getUserOrderBeanByPosition(positionAdd));
                break;
            case R.id.order_listitem_change_ordertime:
                int positionChgOT = ((OrderHolderTagBean) v.getTag()).position;
                changeOrderGotime(getUserOrderBeanByPosition(positionChgOT), true);
                break;
            case R.id.order_listitem_eaddr_nav:
                int positionEaddr = ((OrderHolderTagBean) v.getTag()).position;
                UserOrderBean eaddrUserBean = getUserOrderBeanByPosition(positionEaddr);
                openMap(eaddrUserBean.elat, eaddrUserBean.elng, eaddrUserBean.eaddrname, eaddrUserBean.eaddr);
                break;
            case R.id.order_listitem_saddr_nav:
                int positionSaddr = ((OrderHolderTagBean) v.getTag()).position;
                UserOrderBean saddrUserBean = getUserOrderBeanByPosition(positionSaddr);
                openMap(saddrUserBean.slat, saddrUserBean.slng, saddrUserBean.saddrname, saddrUserBean.saddr);
                break;
            case R.id.order_listitem_setxc:
                int positionSetxc = ((OrderHolderTagBean) v.getTag()).position;
                setOrderXc(getUserOrderBeanByPosition(positionSetxc));
                break;
            case R.id.token_order_listitem_addr:
                OrderHolderTagBean addrBt = (OrderHolderTagBean) v.getTag();
                UserOrderBean addrUserOrderBean = getUserOrderBeanByPosition(addrBt.position);
                // The confirm dialog opens only when orderNeedPlay and playOrderInfoNeedComplete
                // both return true.
                if (addrUserOrderBean.orderNeedPlay()) {
                    if (addrUserOrderBean.playOrderInfoNeedComplete()) {
                        showConfirmDialog(addrUserOrderBean, mOrdersListBean);
                    }
                }
                break;
            case R.id.token_orderlist_cancel_bt:
                int pos = ((OrderHolderTagBean) v.getTag()).position;
                showCancelToastTextDialog(getUserOrderBeanByPosition(pos));
                break;
            case R.id.token_orderlist_play:
                OrderHolderTagBean playObHolder = (OrderHolderTagBean) v.getTag();
                UserOrderBean userOrderBeanplay = getUserOrderBeanByPosition(playObHolder.position);
                playOrderSound(playObHolder.position, userOrderBeanplay);
                break;
            case R.id.tv_cannot_contact_user:
                int positionCc = ((OrderHolderTagBean) v.getTag()).position;
                showCannotContactUserDialog(getUserOrderBeanByPosition(positionCc));
                break;
            case R.id.tv_change_train_code:
                int positionTc = ((OrderHolderTagBean) v.getTag()).position;
                showChangeTrainCodeDialog(getUserOrderBeanByPosition(positionTc));
                break;
            case R.id.tv_menu_budan:
                hideTopMenuContent();
                loadBuDanOrderList();
                break;
            case R.id.tv_menu_expand:
                // The expand label toggles between showing and hiding the top menu; every menu
                // action hides it first.
                if (mLayoutTopMenuContent.getVisibility() == View.VISIBLE) {
                    hideTopMenuContent();
                } else {
                    showTopMenuContent();
                }
                break;
            case R.id.tv_menu_giveout_all:
                hideTopMenuContent();
                giveoutAllOrders();
                break;
            case R.id.tv_menu_order_list:
                hideTopMenuContent();
                mHideOrderList = false;
                mLayoutOrderList.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_title_navigate:
                // Opens the full navigation screen with the dark theme extra.
                Intent intent = new Intent();
                intent.putExtra("ext_theme", "main_dark");
                intent.setClass(getActivity(), MyOrderNavigateActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void slideRestart() {

    }

    @Override
    public void slideOver() {
        // Only a completed slide acts; slideRestart does nothing.
        onBottomBtnClick();
    }

    void vieOrder(final UserOrderBean userOrderBean) {
        // Asks for confirmation before trueVieOrder sends the request for the order.
        new CommonTipsDialog(getActivity()).showTipsDilaog(R.string.dialog_title, R.string.dialog_message_vie_order, R.string.btn_confirm, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                trueVieOrder(userOrderBean);
            }
        }, null);
    }

    private void trueVieOrder(UserOrderBean order) {
        WaitingTask.showWait(getActivity());
        // Shows a wait dialog, then toasts the server tip on any parsed reply and reloads the
        // screen; a network failure only toasts a retry message.
        NetAdapter.vieOrder(getContext(), order.orderid, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                WaitingTask.closeDialog();
                CallOrderBean callOrderBean = App.getInstance().getBeanFromJson(content, CallOrderBean.class);
                CPDUtil.toastUser(getActivity(), callOrderBean.getShowTip(getActivity()));
                reloadWithUi();
            }
        });
    }

    void callOrderForBuDan(UserOrderBean order) {
        WaitingTask.showWait(getActivity());
        // On success the phone number returned by the server is dialled; otherwise its tip is
        // shown. The screen reloads in both cases.
        NetAdapter.callOrderForBuDan(getContext(), order.orderid, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                WaitingTask.closeDialog();
                CallOrderBean callOrderBean = App.getInstance().getBeanFromJson(content, CallOrderBean.class);
                if (callOrderBean.isResultSuccess()) {
                    App.getInstance().callPhone(getActivity(), callOrderBean.phone);
                } else {
                    CPDUtil.toastUser(getActivity(), callOrderBean.getShowTip(getActivity()));
                }
                reloadWithUi();
            }
        });
    }

    /**
     * Stays true for the fragment's life once a drop-off slide is done, letting later refreshes
     * open the finish screen when no order remains.
     */
    private boolean isGiveUserBtnClick = false;

    private void onBottomBtnClick() {
        // Recomputes the phase from the current data instead of trusting mCurrType, so the action
        // matches what the latest refresh shows.
        switch (getCurrType()) {
            case TYPE_NONE:
                break;
            case TYPE_ROUTE_PLAN: {
                sureRouteAndGo();
                break;
            }
            case TYPE_TAKE_USER:
            case TYPE_ARRIVE_SADDR: {
                Object[] nextUnTakeOrder = getNextUnTakeOrder();
                if (nextUnTakeOrder != null) {
                    // The next order awaiting pickup is passed to doOrderAction with true.
                    UserOrderBean takeOrderBean = (UserOrderBean) nextUnTakeOrder[1];
                    Date date = DateUtil.strToDate(takeOrderBean.gettime, DateUtil.pattern2);
                    if (date.getTime() > 0) {
                        doOrderAction(takeOrderBean, true);
                    } else {
                        doOrderAction(takeOrderBean, true);
                    }
                }
                break;
            }
            case TYPE_GIVE_USER: {
                Object[] nextUnArriveOrder = getNextUnArriveOrder();
                if (nextUnArriveOrder != null) {
                    UserOrderBean arriveOrderBean = (UserOrderBean) nextUnArriveOrder[1];
                    // The drop-off order goes to doOrderAction and the flag is set so
                    // onRefreshData can detect that no orders remain.
                    doOrderAction(arriveOrderBean, true);
                    isGiveUserBtnClick = true;
                }
                break;
            }
        }
    }

    @Override
    protected String getPcfgid() {
        // Returns an empty string before the first response arrives; getAddridx does the same.
        return mOrdersListBean == null ? "" : mOrdersListBean.pcfgid;
    }

    @Override
    protected String getAddridx() {
        return mOrdersListBean == null ? "" : mOrdersListBean.addridx;
    }

    // 接乘客完成。如果成功，清空上次的订单列表以便重新规划路线。
    @Override
    protected void finishDoTakePassenger(UserOrderBean orders, boolean isSuccess) {
        super.finishDoTakePassenger(orders, isSuccess);
        if (isSuccess) {
            mLastOrderList = null;
        }
    }

    @Override
    protected void finishDoArrivePassenger(UserOrderBean orders, boolean isSuccess) {
        // Clears the snapshot on success so the next stop is planned, then opens the finish screen
        // only if no order remains in the current data.
        super.finishDoArrivePassenger(orders, isSuccess);
        if (isSuccess) {
            mLastOrderList = null;
        }
        gotoTravelFinishActivity();
    }

    @Override
    protected void finishDriverPayOrder(boolean isSuccess) {
        super.finishDriverPayOrder(isSuccess);
        // A successful payment also clears the snapshot, forcing the next refresh to replan.
        if (isSuccess) {
            mLastOrderList = null;
        }
    }

    //当乘客信息都完成后跳转到订单完成页面
    private void gotoTravelFinishActivity() {
        // Decided from mOrdersListBean as it stands now; finishing the host activity keeps the
        // driver from navigating back into the finished trip.
        if (getCurrentOrder() == null) {
            Intent intent = new Intent(getActivity(), TravelFinishActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void showChangeTrainCodeDialog(final UserOrderBean userOrderBean) {
        // The train code picker is seeded with the order's start address name.
        new SelectTrainCodeDialog(getActivity(), userOrderBean.saddrname, new SelectTrainCodeDialog.OnSelectTrainCodeListener() {
            @Override
            public void onSelectTrainCode(String trainCode) {
                changeTrainCode(userOrderBean, trainCode);
            }
        }).show();
    }

    private void changeTrainCode(UserOrderBean orders, String trainCode) {
        // An empty code is rejected with a toast and no request is sent.
        if (TextUtils.isEmpty(trainCode)) {
            CPDUtil.toastUser(getActivity(), "请选择车次信息");
            return;
        }
        // The order bean is changed before the request, so it keeps the new code locally even if
        // the server rejects it or the request fails.
        orders.traincode = trainCode;
        NetAdapter.changeOrderInfo(getActivity(), orders.orderid, orders, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                // Callbacks can arrive after the fragment has detached; returning early avoids
                // using a null activity.
                if (getActivity() == null) {
                    return;
                }
                WaitingTask.closeDialog();
                BaseBean responseBean = App.getInstance().getBeanFromJson(content, BaseBean.class);
                if (responseBean.isResultSuccess()) {
                    reloadWithUi();
                    CPDUtil.toastUser(getActivity(), "修改成功");
                } else {
                    CPDUtil.toastUser(getActivity(), responseBean.getShowTip(getActivity()));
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


    private void showCannotContactUserDialog(final UserOrderBean userOrderBean) {
        // The cannot-contact request is sent only after the driver confirms.
        new CommonTipsDialog(getActivity()).showTipsDilaog(R.string.dialog_title, R.string.dialog_message_cannot_contact_user, R.string.btn_confirm, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NetAdapter.cannotContactUser(getActivity(), userOrderBean.orderid, new AsyncStringHandler() {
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
                        // A null response shows the network retry message and a failed one the
                        // server's tip, instead of the success message.
                        if (baseBean == null) {
                            CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                        } else if (!baseBean.isResultSuccess()) {
                            CPDUtil.toastUser(getActivity(), baseBean.getShowTip(getActivity()));
                        } else {
                            CPDUtil.toastUser(getActivity(), R.string.operate_succ);
                        }
                    }
                });

            }
        }, null);
    }

    private void giveoutAllOrders() {
        // Confirms, then asks the server to give out all orders and reloads after showing the
        // server tip.
        new AlertDialog.Builder(getActivity())
                .setTitle("确认")
                .setMessage("确认要整车转出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WaitingTask.showWait(getActivity());
                        NetAdapter.giveoutAllOrders(getActivity(), new AsyncStringHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                WaitingTask.closeDialog();
                                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String content) {
                                WaitingTask.closeDialog();
                                CallOrderBean callOrderBean = App.getInstance().getBeanFromJson(content, CallOrderBean.class);
                                CPDUtil.toastUser(getActivity(), callOrderBean.getShowTip(getActivity()));
                                reloadWithUi();
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void modifyAddr(final UserOrderBean order) {
        new CommonTipsDialog(getActivity()).showTipsDilaog(R.string.dialog_title, R.string.dialog_message_modify_addr, R.string.btn_confirm, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order is passed to the address screen as the "UserOrderBean" extra once the
                // driver confirms.
                Intent intent = new Intent(getActivity(), ModifyAddrActivity.class);
                intent.putExtra("UserOrderBean", order);
                startActivity(intent);
            }
        }, null);
    }

    /**
     * 判断当前车是否处于接乘客中。
     */
    private boolean isTakeingUser() {
        // The route-plan phase counts as picking up, so isRouteChanged compares pickup paths and
        // the title uses the pickup secondary text during planning.
        switch (mCurrType) {
            case TYPE_ROUTE_PLAN:
            case TYPE_ARRIVE_SADDR:
            case TYPE_TAKE_USER:
                return true;
            case TYPE_NONE:
            case TYPE_GIVE_USER:
            default:
                return false;
        }
    }

    /**
     * 判断当前车是否处于送乘客中。
     */
    private boolean isGiveingUser() {
        switch (mCurrType) {
            case TYPE_GIVE_USER:
                return true;
            default:
                return false;
        }
    }

    /**
     * A pending pickup takes priority over a pending drop-off; null means nothing remains on
     * either path.
     */
    public UserOrderBean getCurrentOrder() {
        Object[] nextArriveSaddrInfo = getNextUnTakeOrder();
        if (nextArriveSaddrInfo != null) { // arrive saddr
            UserOrderBean nextSaddr = (UserOrderBean) nextArriveSaddrInfo[1];
            return nextSaddr;
        } else {
            Object[] nextArriveEaddrInfo = getNextUnArriveOrder();
            if (nextArriveEaddrInfo != null) { // arrive eaddr
                UserOrderBean nextEaddr = (UserOrderBean) nextArriveEaddrInfo[1];
                return nextEaddr;
            }
        }
        return null;
    }

    /**
     * 返回当前处于第几位置，从0开始；没有则返回-1。
     */
    private int getCurrentOrderIndex() {
        // The index belongs to whichever list produced the order: path during pickup, endpath
        // during drop-off.
        Object[] nextArriveSaddrInfo = getNextUnTakeOrder();
        if (nextArriveSaddrInfo != null) { // arrive saddr
            return (Integer) nextArriveSaddrInfo[0];
        } else {
            Object[] nextArriveEaddrInfo = getNextUnArriveOrder();
            if (nextArriveEaddrInfo != null) { // arrive eaddr
                return (Integer) nextArriveEaddrInfo[0];
            }
        }
        return -1;
    }

    private int getOrderCount() {
        if (mOrdersListBean == null || mOrdersListBean.navigate == null) {
            return 0;
        }
        // Counts stops in navigate.content.path; refreshBottomLayout uses this count to pick the
        // last-pickup text.
        NavigateInfo.Content currContent = mOrdersListBean.navigate.content;

        List<NavigateInfo.Item> pathList = currContent.path;
        if (pathList == null) {
            return 0;
        }
        return pathList.size();
    }

    public void closeDetail() {
    }

    private void showCancelWarnDialog(final UserOrderBean order) {
        // A custom TextView gives the warning red medium text with the horizontal margin as
        // padding on all sides.
        TextView tv = new TextView(getActivity());
        tv.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Medium);
        tv.setTextColor(getResources().getColor(R.color.color_main_red));
        int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(R.string.dialog_message_warn_cancel_order);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.input_cancel_title)
                .setView(tv)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(order);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void cancelOrder(final UserOrderBean order) {
        WaitingTask.showWait(getActivity());
        // Cancelling takes two steps: fetch the fix-order info, and only on success open the
        // cancel request screen with it.
        NetAdapter.getOrderFixInfo(getActivity(), new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                if (getActivity() == null) {
                    return;
                }
                WaitingTask.closeDialog();
                FixOrderInfoBean fixOrderInfoBean = App.getInstance().getBeanFromJson(content, FixOrderInfoBean.class);
                if (fixOrderInfoBean.isResultSuccess()) {
                    //调起取消请求窗口
                    startCancelRequest(order, fixOrderInfoBean);
                } else {
                    //获取失败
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

    private void hideTopMenuContent() {
        mLayoutTopMenuContent.setVisibility(View.GONE);
        // The expand label reads "更多操作" while the menu is hidden and "收起" while it is shown.
        mTvMenuExpand.setText("更多操作");
    }

    private void showTopMenuContent() {
        mLayoutTopMenuContent.setVisibility(View.VISIBLE);
        mTvMenuExpand.setText("收起");
    }

    private void loadBuDanOrderList() {
        // The panel opens before the request so the wait dialog and any failure toast appear over
        // it.
        mLayoutOrderListBudan.setVisibility(View.VISIBLE);
        WaitingTask.showWait(getContext());
        NetAdapter.getNewOrderList(getActivity(), "0", new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                WaitingTask.closeDialog();
                CPDUtil.toastUser(getActivity(), R.string.retry_network_connect);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                WaitingTask.closeDialog();
                NewRGPDOrderList rgpdOrderList = App.getInstance().getBeanFromJson(content, NewRGPDOrderList.class);
                if (rgpdOrderList.isResultSuccess()) {
                    // Only a successful response replaces the adapter's rows; otherwise the server
                    // tip is shown and old rows remain.
                    mOrderBudanListAdapter.refreshData(rgpdOrderList);
                } else {
                    CPDUtil.toastUser(getActivity(), rgpdOrderList.getShowTip(getActivity()));
                }
            }
        });
    }

    private void startCancelRequest(UserOrderBean order, FixOrderInfoBean fixOrderInfoBean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), NewRGPDDialog.class);
        // NewRGPDDialog is given the cancel request fragment's class name along with the order and
        // the fix info.
        intent.putExtra("frag", NewRGPDCancelRequestDlgFrag.class.getName());
        intent.putExtra("UserOrderBean", order);
        intent.putExtra("FixOrderInfoBean", fixOrderInfoBean);
        startActivity(intent);
    }

    class OnMapTouchListenerImpl implements AMap.OnMapTouchListener {

        @Override
        public void onTouch(MotionEvent motionEvent) {
            // Any touch on the map collapses the top menu.
            hideTopMenuContent();
        }
    }

    class AMapLocationListenerImpl implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Fixes are ignored while the map's location listener is unset, which holds before
            // activate and after deactivate.
            if (mOnLocationChangedListener != null
                    && amapLocation != null) {
                if (amapLocation != null
                        && amapLocation.getErrorCode() == 0) {
                    // Successful fixes update the inherited last-position fields and mLocation,
                    // then feed the map's location dot.
                    mLastLat = amapLocation.getLatitude();
                    mLastLon = amapLocation.getLongitude();
                    mLocation = new LatLng(mLastLat, mLastLon);
                    mLastLocationTime = System.currentTimeMillis();
                    mOnLocationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                    // Every successful fix requests a new route to the next stop.
                    startNavigate();
                } else {
                    // A failed fix is only logged with its error code and message.
                    String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                            + amapLocation.getErrorInfo();
                    Log.d("AmapErr", errText);
                }
            }
        }
    }

    class LocationSourceImpl implements LocationSource {
        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
            // The map calls this when the my-location layer is enabled; the client is created only
            // if none exists, so repeated activations reuse it.
            mOnLocationChangedListener = listener;
            if (mLocationClient == null) {
                mLocationOption = new AMapLocationClientOption();
                // Device_Sensors mode uses device positioning only, and cached positions are
                // disabled so each fix is fresh.
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                mLocationOption.setLocationCacheEnable(false);
                mLocationClient = new AMapLocationClient(getContext());
                mLocationClient.setLocationListener(mAMapLocationListener);
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {
            // The client is stopped, destroyed and nulled so a later activate builds a new one.
            mOnLocationChangedListener = null;
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = null;
        }
    }

    class AMapNaviListenerImpl implements AMapNaviListener {

        @Override
        public void onInitNaviFailure() {
            // Navigation start-up failure is announced through speech rather than a toast.
            App.getInstance().addTextAsTts(getActivity(), "初始化导航失败，请关闭后重新进入");
        }

        @Override
        public void onStartNavi(int type) {

        }

        @Override
        public void onTrafficStatusUpdate() {

        }

        @Override
        public void onArriveDestination() {

        }

        @Override
        public void onReCalculateRouteForYaw() {
            // 偏航后的回调函数
            Log.d("dm", "偏航后重新计算路线回调");
        }

        @Override
        public void onReCalculateRouteForTrafficJam() {
            // 拥堵后重新算路的回调函数
            Log.d("dm", "拥堵后重新计算路线回调");
        }

        @Override
        public void notifyParallelRoad(int i) {
            // Codes 0, 1 and 2 are only logged as transition, main road and side road; other
            // values are ignored.
            if (i == 0) {
                Log.d("wlx", "当前在主辅路过渡");
            } else if (i == 1) {
                Log.d("wlx", "当前在主路");
            } else if (i == 2) {
                Log.d("wlx", "当前在辅路");
            }
        }

        @Override
        public void onInitNaviSuccess() {
        }

        @Override
        public void onGetNavigationText(String text) {
        }

        @Override
        public void onGetNavigationText(int type, String text) {

        }

        @Override
        public void onEndEmulatorNavi() {

        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            // The new overlay is added before the old one is removed, so the map is not left
            // without a route between the two steps.
            RouteOverLay routeOverlay = new RouteOverLay(mAMap, mAMapNavi.getNaviPath(), getActivity());
            routeOverlay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navigate_bubble_start));
            routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navigate_bubble_end));
            routeOverlay.setWayPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.b_poi_1_hl));
            routeOverlay.addToMap();
            if (mRunningRouteOverLay != null) {
                mRunningRouteOverLay.removeFromMap();
            }
            mRunningRouteOverLay = routeOverlay;
            // The end marker and title both read the just-calculated path for their time and
            // distance.
            addMapMarketAndLine(mAMap, mAMapNavi.getNaviPath());
            refreshTitleView(mAMapNavi.getNaviPath());
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            CPDUtil.toastUser(getActivity(), "路线计算失败");
            // Clearing the snapshot makes the next refresh treat the route as changed and try
            // again.
            mLastOrderList = null;
        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfo) {
        }

        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo cameraInfo1, AMapNaviCameraInfo cameraInfo2,
                                             int type) {
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
        }

        @Override
        public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
        }
        @Override
        public void onCalculateRouteSuccess(int[] ints) {

        }

        @Override
        public void onPlayRing(int type) {

        }

        @Override
        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
            Log.i("dm", "当前位置回调 location=" + aMapNaviLocation.getCoord().toString());

            // Navigation location updates also refresh mLocation, not only the location client.
            mLocation = new LatLng(aMapNaviLocation.getCoord().getLatitude(), aMapNaviLocation.getCoord().getLongitude());
        }



        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

        }

        @Override
        public void onGpsOpenStatus(boolean b) {

        }


        @Override
        public void showCross(AMapNaviCross aMapNaviCross) {

        }

        @Override
        public void hideCross() {

        }

        @Override
        public void showModeCross(AMapModelCross aMapModelCross) {

        }

        @Override
        public void hideModeCross() {

        }

        @Override
        public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

        }

        @Override
        public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

        }

        @Override
        public void hideLaneInfo() {

        }

        @Override
        public void onCalculateRouteFailure(int errorInfo) {
            // The integer error code is logged and shown in a long toast with the text from
            // ErrorInfo.getError.
            Log.i("dm", "路线计算失败：错误码=" + errorInfo + ",Error Message= " + ErrorInfo.getError(errorInfo));
            Toast.makeText(getActivity(),
                    "errorInfo：" + errorInfo + ",Message：" + ErrorInfo.getError(errorInfo),
                    Toast.LENGTH_LONG).show();

        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
        }

        @Override
        public void onNaviInfoUpdated(AMapNaviInfo naviinfo) {

        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

        }

        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

        }

        @Override
        public void onArrivedWayPoint(int i) {

        }
    }

    private void addMapMarketAndLine(AMap aMap, AMapNaviPath naviPath) {
        // Places one marker on the next pickup point, or else the next drop-off point, with the
        // stop number and name as snippet and the arrival time as title; with neither it adds
        // nothing.
        int currOrderIndex = getCurrentOrderIndex();
        String[] orderIndexStrings = getResources().getStringArray(R.array.array_index_string);
        String title;
        LatLng latLng;
        String snippet;
        Object[] nextUnTakeOrder = getNextUnTakeOrder();
        Object[] nextUnArriveOrder = getNextUnArriveOrder();
        if (nextUnTakeOrder != null) {
            UserOrderBean nextUnTakeOrderBean = (UserOrderBean) nextUnTakeOrder[1];
            latLng = new LatLng(nextUnTakeOrderBean.slat, nextUnTakeOrderBean.slng);
            snippet = orderIndexStrings[currOrderIndex] + "号上车点\n" + nextUnTakeOrderBean.saddrname;
        } else if (nextUnArriveOrder != null) {
            UserOrderBean nextArriveOrderBean = (UserOrderBean) nextUnArriveOrder[1];
            latLng = new LatLng(nextArriveOrderBean.elat, nextArriveOrderBean.elng);
            snippet = orderIndexStrings[currOrderIndex] + "号下车点\n" + nextArriveOrderBean.eaddrname;
        } else {
            return;
        }

        // getAllTime is seconds, so a 900-second path puts the arrival 15 minutes after now.
        long allTime = (naviPath.getAllTime() * 1000 + System.currentTimeMillis());
        title = "预计" + (DateUtil.dateToStr(new Date(allTime), DateUtil.pattern3)) + "到达";

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navigate_bubble_end));
        MarkerOptions markerOptions = new MarkerOptions().title(title).icon(bitmap).snippet(snippet).position(latLng);
        Marker marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
        // The new marker is shown before the previous one is removed, keeping exactly one end
        // marker in mEndPointMarker.
        if (mEndPointMarker != null) {
            mEndPointMarker.remove();
        }
        mEndPointMarker = marker;
    }

    /**
     * Builds a marker info view from the given icon; an empty title or snippet leaves that field
     * as the layout defines it.
     */
    private View getMarketView(int iconResId, String title, String snippet) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_marker_info_window, null);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(iconResId);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        }
        if (!TextUtils.isEmpty(snippet)) {
            ((TextView) view.findViewById(R.id.tv_snippet)).setText(snippet);
        }
        return view;
    }

    private void startNavigate() {
        // Mode 2 is passed as 2 and every other mode as 1.
        if (mSelectedMode == 2) {
            calculateItemRoute(mOrdersListBean, 2);
        } else {
            calculateItemRoute(mOrdersListBean, 1);
        }
    }

    /**
     * Snapshot of the response the current route was planned from; null means the next check in
     * onRefreshData must replan.
     */
    private OrdersListBean mLastOrderList;


    /**
     * 计算到下一个上车点或下车点的线路
     */
    private void calculateItemRoute(OrdersListBean ordersListBean, int strategy) {
        // Plans a route to one destination, the next pickup point or else the next drop-off point,
        // and closes the wait dialog when there is nothing to plan.
        if (ordersListBean == null || ordersListBean.navigate == null) {
            WaitingTask.closeDialog();
            return;
        }
        List<NaviLatLng> list = new ArrayList<NaviLatLng>();
        List<NaviLatLng> list_mid = new ArrayList<NaviLatLng>();
        Object[] nextUnTakeOrder = getNextUnTakeOrder();
        Object[] nextUnArriveOrder = getNextUnArriveOrder();
        NaviLatLng naviLatLng;
        if (nextUnTakeOrder != null) {
            UserOrderBean nextUnTakeOrderBean = (UserOrderBean) nextUnTakeOrder[1];
            naviLatLng = new NaviLatLng(nextUnTakeOrderBean.slat, nextUnTakeOrderBean.slng);
        } else if (nextUnArriveOrder != null) {
            UserOrderBean nextArriveOrderBean = (UserOrderBean) nextUnArriveOrder[1];
            naviLatLng = new NaviLatLng(nextArriveOrderBean.elat, nextArriveOrderBean.elng);
        } else {
            WaitingTask.closeDialog();
            return;
        }
        // Only a destination and an empty waypoint list are given, so AMapNavi plans from the
        // device's current position.
        list.add(naviLatLng);

        int calculateDriveRoute = 10;// strategyConvert 失败时使用的默认策略
        try {
            // Only the first preference flag is set; if the conversion throws, the route uses the
            // fallback value set above.
            calculateDriveRoute = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapNavi.calculateDriveRoute(list, list_mid, calculateDriveRoute);
    }


    private void sureRouteAndGo() {
        // Sends navigate.id (0 without navigate data) and the selected mode; an empty bottomtype
        // goes to sureRoute, anything else to myorderBottomBtClick with "endpd".
        int navigateid = 0;
        if (mOrdersListBean.navigate != null) {
            navigateid = mOrdersListBean.navigate.id;
        }
        int selectmode = mSelectedMode;
        WaitingTask.showWait(getActivity());
        if (TextUtils.isEmpty(mOrdersListBean.bottomtype)) {
            NetAdapter.sureRoute(getActivity(), navigateid, selectmode, mOrdersListBean.pcfgid, mOrdersListBean.addridx, new AsyncStringHandler() {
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
                    BaseBean responseBean = App.getInstance().getBeanFromJson(content, BaseBean.class);
                    WaitingTask.closeDialog();
                    if (responseBean.isResultSuccess()) {
                        reloadWithUi();
                    } else {
                        CPDUtil.toastUser(getActivity(), responseBean.getShowTip(getActivity()));
                    }

                    // Whether or not the server accepted, the snapshot is cleared, the phase set
                    // to arrive-at-start and a route planned at once, before the reload result
                    // arrives.
                    mLastOrderList = null;
                    mCurrType = TYPE_ARRIVE_SADDR;
                    startNavigate();
                }
            });
        } else {
            NetAdapter.myorderBottomBtClick(getActivity(), "endpd", mOrdersListBean.pcfgid, mOrdersListBean.addridx, null, navigateid, selectmode, new AsyncStringHandler() {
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
                    CallOrderBean responseBean = App.getInstance().getBeanFromJson(content, CallOrderBean.class);
                    WaitingTask.closeDialog();
                    if (responseBean.isResultSuccess()) {
                        reloadWithUi();
                    } else {
                        CPDUtil.toastUser(getActivity(), responseBean.getShowTip(getActivity()));
                    }
                    mLastOrderList = null;
                    mCurrType = TYPE_ARRIVE_SADDR;
                    startNavigate();
                }
            });
        }
    }

    private int formatNaviPathTime(AMapNaviPath naviPath) {
        // Rounds seconds up to whole minutes. Example: 125 seconds gives 2 + 1 = 3 minutes; 120
        // gives exactly 2.
        int time = (int) naviPath.getAllTime();
        return (time / 60 + (time % 60 > 0 ? 1 : 0));
    }

    private String formatNaviPathLength(AMapNaviPath naviPath) {
        // Converts metres to kilometres with one decimal; 2860 metres gives "2.9".
        float length = naviPath.getAllLength() / 1000f;
        DecimalFormat format = new DecimalFormat(".0");
        return format.format(length);
    }

    private void refreshTitleView(AMapNaviPath naviPath) {
        // The none phase leaves the title untouched; route planning shows a fixed prompt and hides
        // the secondary line; other phases need a calculated path, so the call from onRefreshData
        // with null stops here.
        if (mCurrType == TYPE_NONE) {
            return;
        }
        if (mCurrType == TYPE_ROUTE_PLAN) {
            mTvTitle.setText("请确认行程，并发车");
            mTvTitleLeft.setText("");
            mTvTitleRight.setText("");
            mTvTitleSecondary.setVisibility(View.GONE);
            return;
        } else if (naviPath == null) {
            return;
        }

        mTvTitleSecondary.setVisibility(View.VISIBLE);

        Object[] nextUnTakeOrder = getNextUnTakeOrder();
        Object[] nextUnArriveOrder = getNextUnArriveOrder();
        UserOrderBean takeOrderBean;
        if (nextUnTakeOrder != null) {
            takeOrderBean = (UserOrderBean) nextUnTakeOrder[1];
            mTvTitle.setText(takeOrderBean.saddrname);
            mTvTitleRight.setText("接乘客");
        } else {
            takeOrderBean = (UserOrderBean) nextUnArriveOrder[1];
            mTvTitle.setText(takeOrderBean.eaddrname);
            mTvTitleRight.setText("送乘客");
        }

        // Distance uses CPDUtil.mToKm, minutes round up as in formatNaviPathTime, and the arrival
        // clock is now plus the path time.
        int time = (int) naviPath.getAllTime();
        String kms = CPDUtil.mToKm(naviPath.getAllLength());
        String mins = (time / 60 + (time % 60 > 0 ? 1 : 0)) + "";
        String atTime = DateUtil.dateToStr(new Date(System.currentTimeMillis() + time * 1000), DateUtil.pattern3);
        if (isTakeingUser()) {
            mTvTitleSecondary.setText(getString(R.string.my_order_title_arrive_saddr_secondary, kms, mins, atTime));
        } else {
            mTvTitleSecondary.setText(getString(R.string.my_order_title_arrive_eaddr_secondary, kms, mins, atTime));
        }
        //小于十分钟，并且有接人需要，则显示接人信息在上边。
        if (time < 600 && nextUnTakeOrder != null) {
            mLayoutTopMessage.setVisibility(View.VISIBLE);

            // The top message names the pickup by its index label and shows the passenger's phone
            // tail and pnum.
            int currOrderIndex = getCurrentOrderIndex();
            String indexString = getResources().getStringArray(R.array.array_index_string)[currOrderIndex];
            mTvTopMessage.setText(getString(R.string.my_order_top_message, indexString, takeOrderBean.getShowPhoneLastNum(), takeOrderBean.pnum));
        } else {
            mLayoutTopMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewPushArrive(PushResultBean resultBean) {
    }
}
