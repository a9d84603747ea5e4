// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): the native map/guidance view cannot run on the JVM, so this view draws nothing; it holds an AMap, the view options and the view state.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

public class AMapNaviView extends FrameLayout {
    private final AMap map = new AMap();
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private AMapNaviViewListener viewListener;
    private AMap.OnMapTouchListener mapTouchListener;
    private int naviMode;
    private boolean routeOverview;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMapNaviView(Context context, AMapNaviViewOptions options) {
        super(context);
        if (options != null) viewOptions = options;
    }

    public AMap getMap() {
        return map;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        viewOptions = options;
    }

    /**
     * The listener is stored but never called here; the SDK view reports clicks, mode changes and
     * loading to it.
     */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        viewListener = listener;
    }

    public void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    /** 0 = car heading up, 1 = north up. */
    public void setNaviMode(int mode) {
        naviMode = mode;
    }

    /**
     * Only sets the flag; the SDK view also moves the camera to show the whole route.
     */
    public void displayOverview() {
        routeOverview = true;
    }

    public void recoverLockMode() {
        routeOverview = false;
    }

    public boolean isRouteOverviewNow() {
        return routeOverview;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
