/*
 * Connects an activity to the shared navigation engine and to the navigation view. onCreate
 * fetches the engine and registers this activity as its listener. The resume, pause and destroy
 * steps are forwarded to mAMapNaviView when a subclass has set it, and onDestroy also stops and
 * destroys the engine. Every engine and view callback has a body here, most of them empty, so a
 * subclass overrides only the events it reacts to. Cancelling navigation from the view closes the
 * screen.
 */
package com.peltevo.carpooltaxi.driver;

import android.os.Bundle;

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
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the navigation screens: listens to the navigation engine and the navigation view, and
 * passes the activity's lifecycle to the view that the subclass sets in mAMapNaviView.
 * sList, eList and mWayPointList hold the start, end and via points of the route to calculate.
 */
public class AmapBaseActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Left null here and assigned by subclasses, which is why each lifecycle step checks it for
     * null before forwarding.
     */
    protected AMapNaviView mAMapNaviView;
    /**
     * Set in onCreate, so it is non-null from then until onDestroy; subclasses must call
     * super.onCreate before using it.
     */
    protected AMapNavi mAMapNavi;
    /**
     * The two lists are final, so subclasses fill and clear them in place; nothing in this class
     * reads them.
     */
    protected final List<NaviLatLng> sList = new ArrayList<>();
    protected final List<NaviLatLng> eList = new ArrayList<>();
    /**
     * Not final, unlike sList and eList, so a subclass may swap in another list instead of filling
     * this one.
     */
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance hands out the engine shared by the process, and the application context is
        // passed to it rather than this activity.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // Registering here means the overrides below receive the engine's events as soon as a
        // subclass starts the engine.
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A subclass without a navigation view leaves the field null, and the forwarding is then
        // skipped.
        if (mAMapNaviView != null) {
            mAMapNaviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAMapNaviView != null) {
            mAMapNaviView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        // stopNavi runs first, so guidance has ended before destroy releases the engine.
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    public void onNaviCancel() {
        // Cancel from the navigation view closes this activity, which in turn runs onDestroy and
        // shuts the engine down.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // Returning false reports the back click as not consumed here; a subclass overrides this
        // to handle it itself.
        return false;
    }

    /**
     * Empty here; a subclass that must act once the engine is ready, or once a route has been
     * calculated, overrides this or onCalculateRouteSuccess.
     */
    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
    }

    /**
     * The remaining engine and view callbacks do nothing, so any event a subclass does not
     * override is dropped; the overloads differ only in their parameter types.
     */
    @Override public void onInitNaviFailure() { }
    @Override public void onStartNavi(int type) { }
    @Override public void onTrafficStatusUpdate() { }
    @Override public void onLocationChange(AMapNaviLocation location) { }
    @Override public void onGetNavigationText(int type, String text) { }
    @Override public void onGetNavigationText(String text) { }
    @Override public void onEndEmulatorNavi() { }
    @Override public void onArriveDestination() { }
    @Override public void onCalculateRouteFailure(int errorInfo) { }
    @Override public void onReCalculateRouteForYaw() { }
    @Override public void onReCalculateRouteForTrafficJam() { }
    @Override public void onArrivedWayPoint(int wayID) { }
    @Override public void onGpsOpenStatus(boolean enabled) { }
    @Override public void onNaviInfoUpdate(NaviInfo naviInfo) { }
    @Override public void onNaviInfoUpdated(AMapNaviInfo naviInfo) { }
    @Override public void updateCameraInfo(AMapNaviCameraInfo[] infos) { }
    @Override public void updateIntervalCameraInfo(AMapNaviCameraInfo first, AMapNaviCameraInfo second, int status) { }
    @Override public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) { }
    @Override public void showCross(AMapNaviCross cross) { }
    @Override public void hideCross() { }
    @Override public void showModeCross(AMapModelCross cross) { }
    @Override public void hideModeCross() { }
    @Override public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] background, byte[] recommended) { }
    @Override public void showLaneInfo(AMapLaneInfo laneInfo) { }
    @Override public void hideLaneInfo() { }
    @Override public void onCalculateRouteSuccess(int[] routeIds) { }
    @Override public void notifyParallelRoad(int parallelRoadType) { }
    @Override public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) { }
    @Override public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) { }
    @Override public void OnUpdateTrafficFacility(TrafficFacilityInfo info) { }
    @Override public void updateAimlessModeStatistics(AimLessModeStat stat) { }
    @Override public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) { }
    @Override public void onPlayRing(int type) { }
    @Override public void onCalculateRouteFailure(AMapCalcRouteResult result) { }
    @Override public void onNaviRouteNotify(AMapNaviRouteNotifyData data) { }
    @Override public void onNaviSetting() { }
    @Override public void onNaviMapMode(int mode) { }
    @Override public void onNaviTurnClick() { }
    @Override public void onNextRoadClick() { }
    @Override public void onScanViewButtonClick() { }
    @Override public void onLockMap(boolean locked) { }
    @Override public void onNaviViewLoaded() { }
    @Override public void onMapTypeChanged(int mapType) { }
    @Override public void onNaviViewShowMode(int showMode) { }
}
