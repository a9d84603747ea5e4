// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): the native routing engine cannot run on the JVM, so a route is the straight line through its points, driven at a plain speed; GPS guidance follows the platform's GPS fixes along it; results reach the listeners on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /** Route error code when there is no start (no location fix) or no end point. */
    public static final int ERROR_CODE_INVALID_POINTS = 3;
    /** Driving speed of a calculated route, in metres a second (40 km/h). */
    private static final double SPEED = 40 / 3.6;
    /** Guidance reports the arrival this close to the end, in metres. */
    private static final int ARRIVED = 50;

    private static AMapNavi instance;
    private static boolean naviStarted;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private AMapNaviPath path;
    private final List<NaviLatLng> route = new ArrayList<>();
    private final LocationListener gps = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            guide(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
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

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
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
        route.clear();
        route.addAll(points);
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

    /** Starts guidance along the calculated route: each GPS fix reports the progress. */
    public boolean startNavi(int naviType) {
        if (path == null) return false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0f, gps, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
        naviStarted = true;
        mainHandler.post(() -> {
            for (AMapNaviListener listener : listeners) listener.onStartNavi(naviType);
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix != null) guide(fix);
        });
        return true;
    }

    public void stopNavi() {
        naviStarted = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gps);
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
        stopNavi();
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }

    // Reports the fix snapped onto the nearest leg, the distance and time left, and the arrival.
    private void guide(Location fix) {
        if (path == null || !naviStarted) return;
        NaviLatLng here = new NaviLatLng(fix.getLatitude(), fix.getLongitude());
        int leg = 0;
        NaviLatLng at = here;
        for (int i = 0; i + 1 < route.size(); i++) {
            NaviLatLng s = snap(here, route.get(i), route.get(i + 1));
            if (distance(here, s) < distance(here, at) || i == 0) {
                leg = i;
                at = s;
            }
        }
        double left = distance(at, route.get(leg + 1));
        for (int i = leg + 1; i + 1 < route.size(); i++) left += distance(route.get(i), route.get(i + 1));
        NaviInfo info = new NaviInfo((int) distance(at, route.get(leg + 1)), (int) Math.round(left),
                (int) Math.ceil(left / SPEED), "");
        for (AMapNaviListener listener : listeners) {
            listener.onLocationChange(new AMapNaviLocation(at));
            listener.onNaviInfoUpdate(info);
        }
        if (left <= ARRIVED) {
            stopNavi();
            for (AMapNaviListener listener : listeners) listener.onArriveDestination();
        }
    }

    // Closest point to p on the leg a-b, in a local flat projection.
    private static NaviLatLng snap(NaviLatLng p, NaviLatLng a, NaviLatLng b) {
        double k = Math.cos(Math.toRadians(a.getLatitude()));
        double bx = (b.getLongitude() - a.getLongitude()) * k, by = b.getLatitude() - a.getLatitude();
        double px = (p.getLongitude() - a.getLongitude()) * k, py = p.getLatitude() - a.getLatitude();
        double len = bx * bx + by * by;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
        return new NaviLatLng(a.getLatitude() + t * by, a.getLongitude() + t * (b.getLongitude() - a.getLongitude()));
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(latLng(a), latLng(b));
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
