/*
 * Plans and runs turn-by-turn driving navigation for a driver who is carrying passengers. onCreate
 * decodes the orders passed in as JSON and wires up the navi view and the AMapNavi instance, then
 * requests order-rotate data. On success, a background thread takes the in-car orders of one line
 * and finds the order of their pick-ups and drop-offs by scoring every possible sequence with
 * route-duration queries. It then hands start, way and end points to calculateDriveRoute. The navi
 * callbacks start navigation once a route is computed, speak guidance and failures through the
 * app's TTS, and close the screen when navigation is cancelled.
 */
package com.peltevo.carpooltaxi.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.google.gson.Gson;
import com.peltevo.carpooltaxi.driver.adapter.OrdersListBean;
import com.peltevo.carpooltaxi.driver.bean.OrderRotate;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class NavigateActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener, View.OnClickListener {

    /**
     * Entry point for this screen. The orders bean travels as a Gson JSON string and is decoded
     * again in onCreate, while the car position travels as two plain doubles that become the route
     * origin.
     */
    public static void acitonNavigateActivity(Context context,
                                              OrdersListBean ordersListBean,
                                              double locLng, double locLat) {
        Intent intent = new Intent(context, NavigateActivity.class);
        intent.putExtra("ordersListBean", new Gson().toJson(ordersListBean));
        intent.putExtra("locLng", locLng);
        intent.putExtra("locLat", locLat);
        context.startActivity(intent);
    }

    private AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;

    private OrderRotate mOrderRotate;
    private OrdersListBean mOrdersListBean;
    private double mLocLng, mLocLat;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//必须要写

        setTheme(R.style.mainTheme);
        setContentView(R.layout.activity_navigate);

        // A missing extra gives a null string, which Gson turns into null, so the screen closes
        // rather than planning a route with no orders.
        mOrdersListBean = new Gson().fromJson(getIntent().getStringExtra("ordersListBean"), OrdersListBean.class);
        if (mOrdersListBean == null) {
            finish();
            return;
        }
        // Missing coordinates default to 0, and that value is then used as the route origin.
        mLocLng = getIntent().getDoubleExtra("locLng", 0);
        mLocLat = getIntent().getDoubleExtra("locLat", 0);

        {
            TitleView titleView = (TitleView) findViewById(R.id.title_view);
            titleView.setTitle("导航");
            titleView.setTitleBackVisibility(View.VISIBLE);
            titleView.setTitleBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);

        // The navi view and engine are set up on the main thread, before onResume can run.
        // getOrderRotate shows a wait dialog, so it also runs on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置导航界面监听
                mAMapNaviView.setAMapNaviViewListener(NavigateActivity.this);
                //必须要写
                mAMapNaviView.onCreate(savedInstanceState);

                //获取导航实例
                mAMapNavi = AMapNavi.getInstance(getApplicationContext());
                // The listener is removed again in onDestroy, because getInstance hands out an
                // instance that outlives this activity and would otherwise keep calling back into
                // a finished screen.
                mAMapNavi.addAMapNaviListener(NavigateActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getOrderRotate();
                    }
                });

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both can still be null when onCreate returned early because the orders extra could not
        // be decoded.
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.removeAMapNaviListener(this);
        }
    }

    /**
     * Opens the wait dialog and requests the order-rotate data. A failure shows a retry toast and
     * closes the dialog, and only a success continues into route planning.
     */
    private void getOrderRotate() {
        WaitingTask.showWait(this);

        NetAdapter.getOrderRotate(this, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CPDUtil.toastUser(NavigateActivity.this, R.string.retry_network_connect);

                WaitingTask.closeDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // If the response does not parse, mOrderRotate stays null and
                // startCalculateDriveRouteAsync just closes the dialog without planning.
                mOrderRotate = App.getInstance().getBeanFromJson(responseString, OrderRotate.class);

                startCalculateDriveRoute();
            }
        });
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onInitNaviFailure() {
        App.getInstance().addTextAsTts(this, "初始化导航失败，请关闭后重新进入");
    }

    /**
     * Planning runs on a new thread because each calculateRouteDistance call is a blocking
     * DistanceSearch query. For n orders it makes 2n + n(n-1) pick-up queries plus n + n(n-1)
     * drop-off queries; for example, 3 orders give 12 + 9 = 21 queries.
     */
    private void startCalculateDriveRoute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startCalculateDriveRouteAsync();
            }
        }).start();
    }

    private void startCalculateDriveRouteAsync() {
        if (mOrderRotate == null) {
            WaitingTask.closeDialog();
            return;
        }

        // Fallback strategy, kept if strategyConvert throws.
        int strategy = 10;
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The car position is the only start point.
        List<NaviLatLng> sPoints = new ArrayList<NaviLatLng>();
        NaviLatLng nlLatLng = new NaviLatLng();
        nlLatLng.setLatitude(mLocLat);
        nlLatLng.setLongitude(mLocLng);
        sPoints.add(nlLatLng);

        List<NaviLatLng> ePoints = new ArrayList<NaviLatLng>();

        List<NaviLatLng> wPoints = new ArrayList<NaviLatLng>();

        // Sorts the bean's list in place by ascending gotime, so the line chosen below is the line
        // of the earliest in-car order.
        Collections.sort(mOrdersListBean.doingorders, new SortOrderByGoTimeComparable());

        List<UserOrderBean> inCarOrders = new ArrayList<UserOrderBean>();
        // Keeps orders with status 3 or 4 and stops at the first one whose lineid differs from the
        // last one kept. For example, with sorted orders [3/A, 1/A, 4/A, 3/B, 4/A], it keeps the
        // first, skips the status-1 order, keeps the third and breaks at B, so the last A order is
        // never reached.
        for (UserOrderBean order : mOrdersListBean.doingorders) {
            if (order.status != 3 && order.status != 4)
                continue;
            if (inCarOrders.size() > 0 && inCarOrders.get(inCarOrders.size() - 1).lineid != order.lineid) {
                break;
            }
            inCarOrders.add(order);
        }
        // With no in-car orders there is nothing to navigate to, so only the dialog is closed.
        if (inCarOrders.size() == 0) {
            WaitingTask.closeDialog();
            return;
        }

        // Both lists receive every in-car order, so each order contributes one pick-up point and
        // one drop-off point.
        List<UserOrderBean> sOrders = new ArrayList<UserOrderBean>();
        List<UserOrderBean> dOrders = new ArrayList<UserOrderBean>();
        for (int i = 0; i < inCarOrders.size(); i++) {
            UserOrderBean order = inCarOrders.get(i);
            if (order.status == 3) {
                sOrders.add(order);
                dOrders.add(order);
            } else if (order.status == 4) {
                sOrders.add(order);
                dOrders.add(order);
            }
        }

        LatLonPoint point = new LatLonPoint(nlLatLng.getLatitude(), nlLatLng.getLongitude());

        // Pick-ups become way points in the chosen sequence, ahead of all drop-offs.
        List<UserOrderBean> startList = calculateStartPoint(point, sOrders);
        if (startList != null) {
            for (int i = 0; i < startList.size(); i++) {
                UserOrderBean order = startList.get(i);
                nlLatLng = new NaviLatLng();
                nlLatLng.setLatitude(order.slat);
                nlLatLng.setLongitude(order.slng);
                wPoints.add(nlLatLng);
            }
        }

        // Drop-offs follow the pick-ups, and the last one in the list becomes the single end
        // point. For example, with pick-ups ordered [B, A] and drop-offs ordered [A, B], wPoints
        // is [B.s, A.s, A.e] and ePoints is [B.e].
        List<UserOrderBean> endList = calculateEndPoint(point, dOrders);
        if (endList != null) {
            for (int i = 0; i < endList.size(); i++) {
                UserOrderBean order = endList.get(i);
                nlLatLng = new NaviLatLng();
                nlLatLng.setLatitude(order.elat);
                nlLatLng.setLongitude(order.elng);
                if (i < endList.size() - 1) {
                    wPoints.add(nlLatLng);
                } else {
                    ePoints.add(nlLatLng);
                }
            }
        }

        // The outcome arrives asynchronously through onCalculateRouteSuccess or
        // onCalculateRouteFailure.
        mAMapNavi.calculateDriveRoute(sPoints, ePoints, wPoints, strategy);
        WaitingTask.closeDialog();
    }

    /**
     * Orders the pick-ups by scoring each sequence as car → first pick-up, then the
     * pick-up-to-pick-up legs, then last pick-up → the first order's drop-off. It returns null for
     * an empty list.
     */
    private List<UserOrderBean> calculateStartPoint(LatLonPoint startPoint, List<UserOrderBean> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        LatLonPoint targetEndPoint = new LatLonPoint(list.get(0).elat, list.get(0).elng);
        DistanceResult result;
        Map<String, DistanceItem> spresultList = new HashMap<String, DistanceItem>();//汽车到乘客
        Map<String, DistanceItem> pepresultList = new HashMap<String, DistanceItem>();//乘客到目的地
        Map<String, DistanceItem> ppresultList = new HashMap<String, DistanceItem>();//乘客到乘客

        int i, j;
        for (i = 0; i < list.size(); i++) {
            UserOrderBean order = list.get(i);
            result = calculateRouteDistance(startPoint, new LatLonPoint(order.slat, order.slng));
            if (result != null) {
                // A failed query leaves no entry, so any sequence that needs this leg scores
                // Float.MAX_VALUE in getTotalDuration.
                spresultList.put(order.orderid, result.getDistanceResults().get(0));
            }

            result = calculateRouteDistance(new LatLonPoint(order.slat, order.slng), targetEndPoint);
            if (result != null) {
                pepresultList.put(order.orderid, result.getDistanceResults().get(0));
            }
        }

        // Both directions of each pair are queried, because a leg from i to j can take a different
        // time than from j to i.
        for (i = 0; i < list.size(); i++) {
            for (j = 0; j < list.size(); j++) {
                if (i == j)
                    continue;
                UserOrderBean order1 = list.get(i);
                UserOrderBean order2 = list.get(j);
                result = calculateRouteDistance(new LatLonPoint(order1.slat, order1.slng), new LatLonPoint(order2.slat, order2.slng));
                if (result != null) {
                    ppresultList.put(generateKey(order1, order2), result.getDistanceResults().get(0));
                }
            }
        }

        List<UserOrderBean> resultList = getShortestPath(list, spresultList, pepresultList, ppresultList);
        return resultList;
    }

    /**
     * Orders the drop-offs using the car → first drop-off leg plus the drop-off-to-drop-off legs,
     * with no final leg, because pepresultList is passed as null.
     */
    private List<UserOrderBean> calculateEndPoint(LatLonPoint startPoint, List<UserOrderBean> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        DistanceResult result;
        Map<String, DistanceItem> spresultList = new HashMap<String, DistanceItem>();
        Map<String, DistanceItem> ppresultList = new HashMap<String, DistanceItem>();

        int i, j;
        for (i = 0; i < list.size(); i++) {
            UserOrderBean order = list.get(i);
            result = calculateRouteDistance(startPoint, new LatLonPoint(order.elat, order.elng));
            if (result != null)
                spresultList.put(order.orderid, result.getDistanceResults().get(0));
        }

        for (i = 0; i < list.size(); i++) {
            for (j = 0; j < list.size(); j++) {
                if (i == j)
                    continue;
                UserOrderBean order1 = list.get(i);
                UserOrderBean order2 = list.get(j);
                result = calculateRouteDistance(new LatLonPoint(order1.elat, order1.elng), new LatLonPoint(order2.elat, order2.elng));
                if (result != null) {
                    ppresultList.put(generateKey(order1, order2), result.getDistanceResults().get(0));
                }
            }
        }
        List<UserOrderBean> resultList = getShortestPath(list, spresultList, null, ppresultList);
        // Reversal puts the sequence's first drop-off, the one measured from the car, at the end,
        // where it becomes the route's end point.
        Collections.reverse(resultList);

        return resultList;
    }

    /**
     * Builds all n! orderings and returns the one with the lowest total from getTotalDuration. The
     * list is non-empty here, so at least one ordering exists and the result is not null.
     */
    private List<UserOrderBean> getShortestPath(List<UserOrderBean> list,
                                                Map<String, DistanceItem> spresultList,
                                                Map<String, DistanceItem> pepresultList,
                                                Map<String, DistanceItem> peppresultList) {
        List<List<UserOrderBean>> paths = new ArrayList<List<UserOrderBean>>();
        permutation(paths, list, 0, list.size() - 1);

        float shortestDistance = 0;
        float distance;
        List<UserOrderBean> result = null;
        for (List<UserOrderBean> path : paths) {
            distance = getTotalDuration(path, spresultList, pepresultList, peppresultList);
            // The first path sets the baseline, and later paths replace it only when strictly
            // lower, so on a tie the earlier permutation wins.
            if (shortestDistance == 0) {
                shortestDistance = distance;
                result = path;
            } else {
                if (shortestDistance > 0 && distance < shortestDistance) {
                    shortestDistance = distance;
                    result = path;
                }
            }
        }
        return result;
    }

    /**
     * Sums the duration values of consecutive legs plus the optional start and end legs. Any
     * missing leg returns Float.MAX_VALUE, so that path can only win if every path lacks a leg.
     */
    private float getTotalDuration(List<UserOrderBean> list,
                                   Map<String, DistanceItem> spresultList,
                                   Map<String, DistanceItem> pepresultList,
                                   Map<String, DistanceItem> peppresultList) {
        DistanceItem item;
        float distance = 0;

        for (int i = 0; i < list.size() - 1; i++) {
            item = peppresultList.get(generateKey(list.get(i), list.get(i + 1)));
            if (item == null) {
                return Float.MAX_VALUE;
            }
            distance += item.getDuration();
        }

        if (spresultList != null) {
            item = spresultList.get(list.get(0).orderid);
            if (item == null) {
                return Float.MAX_VALUE;
            }
            distance += item.getDuration();
        }

        if (pepresultList != null) {
            item = pepresultList.get(list.get(list.size() - 1).orderid);
            if (item == null) {
                return Float.MAX_VALUE;
            }
            distance += item.getDuration();
        }
        return distance;
    }

    /**
     * Pair maps are written and read only through this method, so a key stored in
     * calculateStartPoint or calculateEndPoint matches the lookup in getTotalDuration for the same
     * ordered pair.
     */
    private String generateKey(UserOrderBean order, UserOrderBean order2) {
        return order + "-" + order2.orderid;
    }

    /***
     * 全排列
     *
     * @param result
     * @param userOrderBeanList
     * @param start
     * @param end
     */
    private void permutation(List<List<UserOrderBean>> result, List<UserOrderBean> userOrderBeanList, int start, int end) {

        // Once every position is fixed, a copy of the current arrangement is recorded. Three
        // orders give 6 lists.
        if (start == end) {
            List<UserOrderBean> temp = new ArrayList<UserOrderBean>();
            for (UserOrderBean item : userOrderBeanList) {
                temp.add(item);
            }
            result.add(temp);
        } else {
            for (int i = start; i <= end; i++) {
                List<UserOrderBean> temp = null;
                // At the top level each choice works on a fresh copy, so the caller's list is
                // never reordered. Deeper levels reorder that copy in place.
                if (start == 0) {
                    temp = new ArrayList<UserOrderBean>();
                    temp.addAll(userOrderBeanList);
                } else {
                    temp = userOrderBeanList;
                }
                // Moves element i into slot start, so slot start takes each remaining element in
                // turn.
                UserOrderBean rotateItem = temp.get(i);
                temp.remove(i);
                temp.add(start, rotateItem);

                permutation(result, temp, start + 1, end);

                // Puts item i back, so the next i sees the list as it was handed in.
                temp.remove(start);
                temp.add(i, rotateItem);

            }
        }
    }

    /**
     * Wraps a single origin for the list-based query.
     */
    private DistanceResult calculateRouteDistance(LatLonPoint start, LatLonPoint end) {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(start);
        return calculateRouteDistance(points, end);
    }

    /**
     * Returns null when the query throws AMapException or returns no items. Callers read only
     * element 0 of a non-null result.
     */
    private DistanceResult calculateRouteDistance(List<LatLonPoint> start, LatLonPoint end) {
        DistanceSearch mDistanceSearch = new DistanceSearch(this);
        DistanceSearch.DistanceQuery mDistanceQuery = new DistanceSearch.DistanceQuery();
        mDistanceQuery.setOrigins(start);   // 坐标组成的list
        mDistanceQuery.setDestination(end); // 坐标
        // The query type value is passed straight to the API as given.
        mDistanceQuery.setType(1);
        try {
            DistanceResult result = mDistanceSearch.calculateRouteDistance(mDistanceQuery);  // 返回一个DistanceResult 对象
            if (result.getDistanceResults().size() > 0) {
                return result;
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    /**
     * Guidance text is spoken through the app's TTS.
     */
    @Override
    public void onGetNavigationText(String s) {
        App.getInstance().addTextAsTts(this, s);
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // The int-based failure callback announces the failure, while the AMapCalcRouteResult
        // variant below does nothing.
        App.getInstance().addTextAsTts(this, "路线规划失败，请稍候重试");
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling navigation closes the screen, and onDestroy then stops the engine.
        finish();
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
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // Navigation starts as soon as a route has been computed.
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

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
    public void onCalculateRouteSuccess(int[] ints) {
        // The other success overload starts navigation in the same way.
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    /**
     * Sorts orders by ascending gotime.
     */
    private class SortOrderByGoTimeComparable implements Comparator {
        public int compare(Object o1, Object o2) {
            int result = 0;
            // Nulls and objects that are not UserOrderBean compare as equal, so they keep their
            // relative place in the stable sort.
            if (o1 == null || o2 == null) {
                return result;
            }
            if (!(o1 instanceof UserOrderBean) ||
                    !(o2 instanceof UserOrderBean)) {
                return result;
            }

            UserOrderBean a = (UserOrderBean) o1;
            UserOrderBean b = (UserOrderBean) o2;

            if (a.gotime > b.gotime) {
                return 1;
            } else if (a.gotime < b.gotime) {
                return -1;
            }

            return result;
        }
    }

}
