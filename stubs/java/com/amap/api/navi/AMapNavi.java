// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): the native routing engine cannot run on the JVM, so a route is the straight line through its points, driven at a plain speed; results reach the listeners on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /** Route error code when there is no start (no location fix) or no end point. */
    public static final int ERROR_CODE_INVALID_POINTS = 3;
    /** Driving speed of a calculated route, in metres a second (40 km/h). */
    private static final double SPEED = 40 / 3.6;

    private static AMapNavi instance;
    private static boolean naviStarted;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private AMapNaviPath path;
    private int emulatorNaviSpeed = 60;
    private boolean multipleRouteNaviMode;
    private boolean useInnerVoice;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        instance.context = context.getApplicationContext();
        return instance;
    }

    public static boolean isNaviStarted() {
        return naviStarted;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            mainHandler.post(listener::onInitNaviSuccess);
        }
    }

    /** Stand-in strategy code: the five preferences as bit flags (the engine that would read it is absent). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
            boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /** Routes from the first start point through the via points to the last end point. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
            int strategy) {
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null && !from.isEmpty()) points.add(from.get(0));
        if (wayPoints != null) points.addAll(wayPoints);
        if (points.isEmpty() || to == null || to.isEmpty()) return report(null);
        points.add(to.get(to.size() - 1));
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += AMapUtils.calculateLineDistance(latLng(points.get(i - 1)), latLng(points.get(i)));
        }
        return report(new AMapNaviPath((int) length, (int) (length / SPEED)));
    }

    /** Routes from the device's last known location. */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> from = new ArrayList<>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix != null) from.add(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
        } catch (SecurityException e) {
            // no permission: no start point
        }
        return calculateDriveRoute(from, to, wayPoints, strategy);
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    /** Starts guidance along the calculated route. */
    public boolean startNavi(int naviType) {
        if (path == null) return false;
        naviStarted = true;
        mainHandler.post(() -> {
            for (AMapNaviListener listener : listeners) listener.onStartNavi(naviType);
        });
        return true;
    }

    public void stopNavi() {
        naviStarted = false;
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorNaviSpeed = speed;
    }

    public void setMultipleRouteNaviMode(boolean multiple) {
        multipleRouteNaviMode = multiple;
    }

    public void setUseInnerVoice(boolean use) {
        useInnerVoice = use;
    }

    public void destroy() {
        naviStarted = false;
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }

    private static LatLng latLng(NaviLatLng p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    private boolean report(AMapNaviPath calculated) {
        path = calculated;
        mainHandler.post(() -> {
            for (AMapNaviListener listener : listeners) {
                if (calculated == null) {
                    listener.onCalculateRouteFailure(ERROR_CODE_INVALID_POINTS);
                    listener.onCalculateRouteFailure(new AMapCalcRouteResult(ERROR_CODE_INVALID_POINTS));
                } else {
                    listener.onCalculateRouteSuccess(new int[] {12});
                    listener.onCalculateRouteSuccess(new AMapCalcRouteResult(0));
                }
            }
        });
        return calculated != null;
    }
}
