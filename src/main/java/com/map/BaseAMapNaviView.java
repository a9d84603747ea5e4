/*
 * Navigation view that also acts as its own navigation-engine listener and view listener, so one
 * object can be handed to both. Almost every callback is empty or only logs; init failure and the
 * int-code route failure also show a short toast. The constructors register nothing, so whoever
 * creates the view must attach it as a listener. Subclasses override the no-op callbacks they
 * need.
 */
package com.map;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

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
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * Because the class is public and non-final, the empty callbacks serve as default implementations
 * for subclasses.
 */
public class BaseAMapNaviView extends AMapNaviView implements AMapNaviListener, AMapNaviViewListener {
    private static final String TAG = "BaseAMapNaviView";

    public BaseAMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The one- and two-argument constructors delegate down with null attrs and defStyleAttr 0, so
     * every path ends in the three-argument super constructor.
     */
    public BaseAMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAMapNaviView(Context context) {
        this(context, null);
    }

    @Override
    public void onInitNaviSuccess() {
        Log.d(TAG, "MyAMapNaviView     初始化成功");
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        Log.d(TAG, "MyAMapNaviView     多路径算路成功回调");
    }

    @Override
    public void onInitNaviFailure() {
        Log.d(TAG, "MyAMapNaviView     初始化失败");
        // One of only two places that tell the user anything. The toast uses the view's own
        // context, and the text omits details.
        Toast.makeText(getContext(), "初始化失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartNavi(int type) {
        Log.d(TAG, "MyAMapNaviView     开始导航回调");
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onArriveDestination() {
        Log.d(TAG, "MyAMapNaviView     到达目的地");
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        // The error code is logged only; the toast text does not include it.
        Log.d(TAG, "MyAMapNaviView    路线计算失败：错误码=" + errorInfo);
        Toast.makeText(getContext(), "路线计算失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReCalculateRouteForYaw() {
        Log.d(TAG, "MyAMapNaviView     偏航后重新计算路线回调");
    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    /**
     * Kept to satisfy the interface while marked deprecated; it ignores the update.
     */
    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    /**
     * Neither onGetNavigationText overload uses its text, so no guidance text is processed here.
     */
    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.d(TAG, "MyAMapNaviView     onCalculateRouteSuccess  算路成功");
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.d(TAG, "MyAMapNaviView     onCalculateRouteFailure  算路失败");
    }

    /**
     * The log texts map 0 to the main/side road transition, 1 to the main road and 2 to the side
     * road; each branch returns after logging. Any other value falls past all three checks and
     * logs nothing. For example, i = 2 skips the first two checks and logs the side-road message.
     */
    @Override
    public void notifyParallelRoad(int i) {
        if (i == 0) {
            Log.d(TAG, "MyAMapNaviView    当前在主辅路过渡");
            return;
        }
        if (i == 1) {
            Log.d(TAG, "MyAMapNaviView    当前在主路");
            return;
        }
        if (i == 2) {
            Log.d(TAG, "MyAMapNaviView    当前在辅路");
        }
    }

    /**
     * All three OnUpdateTrafficFacility overloads, for the array, single-object and
     * TrafficFacilityInfo forms, are no-ops.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    /**
     * Camera updates, both single and interval, and service-area updates are ignored.
     */
    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    /**
     * The cross and model-cross show/hide callbacks do nothing, so no junction enlargement is
     * drawn by this class.
     */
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

    /**
     * The lane-info overloads ignore both the lane objects and the two byte arrays.
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * Both aimless-mode callbacks, statistics and congestion, are no-ops.
     */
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
    public void onMapTypeChanged(int i) {

    }

    /**
     * Returns false without acting; a subclass that needs to handle the back button overrides
     * this.
     */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling navigation is logged only; nothing is torn down here.
        Log.d(TAG, "MyAMapNaviView     onNaviCancel");
    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNaviViewLoaded() {
        // Logged once the navigation view finishes loading.
        Log.d(TAG, "MyAMapNaviView    导航页面加载成功");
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
    public void onNaviViewShowMode(int i) {

    }

    /**
     * The per-tick navigation info update and ring playback are both ignored.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * Recalculation for traffic jams and traffic status updates are no-ops, unlike yaw
     * recalculation, which at least logs.
     */
    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }


}
