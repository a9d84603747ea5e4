// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): display options of AMapNaviView, stored only (nothing is drawn).
package com.amap.api.navi;

import android.graphics.Bitmap;

public class AMapNaviViewOptions {
    private boolean afterRouteAutoGray;
    private boolean autoChangeZoom = true;
    private boolean autoDrawRoute = true;
    private boolean autoLockCar = true;
    private Bitmap carBitmap;
    private Boolean compassEnabled = true;
    private Bitmap endPointBitmap;
    private Bitmap fourCornersBitmap;
    private boolean layoutVisible = true;
    private long lockMapDelayed = 5000;
    private boolean modeCrossDisplayShow = true;
    private boolean naviArrowVisible = true;
    private double pointToCenterX = 0.5;
    private double pointToCenterY = 0.5;
    private boolean realCrossDisplayShow = true;
    private boolean routeListButtonShow = true;
    private boolean screenAlwaysBright = true;
    private Bitmap startPointBitmap;
    private int tilt = 35;
    private Boolean trafficBarEnabled = true;

    public void setAfterRouteAutoGray(boolean value) {
        afterRouteAutoGray = value;
    }

    public void setAutoChangeZoom(boolean value) {
        autoChangeZoom = value;
    }

    public void setAutoDrawRoute(boolean value) {
        autoDrawRoute = value;
    }

    public void setAutoLockCar(boolean value) {
        autoLockCar = value;
    }

    public void setCarBitmap(Bitmap value) {
        carBitmap = value;
    }

    public void setCompassEnabled(Boolean value) {
        compassEnabled = value;
    }

    public void setEndPointBitmap(Bitmap value) {
        endPointBitmap = value;
    }

    public void setFourCornersBitmap(Bitmap value) {
        fourCornersBitmap = value;
    }

    public void setLayoutVisible(boolean value) {
        layoutVisible = value;
    }

    public void setLockMapDelayed(long value) {
        lockMapDelayed = value;
    }

    public void setModeCrossDisplayShow(boolean value) {
        modeCrossDisplayShow = value;
    }

    public void setNaviArrowVisible(boolean value) {
        naviArrowVisible = value;
    }

    public void setPointToCenter(double x, double y) {
        pointToCenterX = x;
        pointToCenterY = y;
    }

    public void setRealCrossDisplayShow(boolean value) {
        realCrossDisplayShow = value;
    }

    public void setRouteListButtonShow(boolean value) {
        routeListButtonShow = value;
    }

    public void setScreenAlwaysBright(boolean value) {
        screenAlwaysBright = value;
    }

    public void setStartPointBitmap(Bitmap value) {
        startPointBitmap = value;
    }

    public void setTilt(int value) {
        tilt = value;
    }

    public void setTrafficBarEnabled(Boolean value) {
        trafficBarEnabled = value;
    }
}
