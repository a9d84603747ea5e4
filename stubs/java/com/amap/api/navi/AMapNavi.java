// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): with no road data on the JVM a route runs in straight legs from the start through the way points to the end at an assumed city speed, and GPS guidance follows the platform's GPS fixes along it.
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
    /** Route error code: the routing service cannot be reached. */
    public static final int ERROR_CODE_NETWORK = 2;
    /** Route error code: no start point (no position known yet) or no end point. */
    public static final int ERROR_CODE_POINT = 3;
    private static final double SPEED_MPS = 30 / 3.6;
    private static final int ARRIVED_M = 50;

    private static AMapNavi instance;
    private static boolean naviStarted;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final List<NaviLatLng> points = new ArrayList<>();
    private AMapNaviPath path;
    private int routeId;
    private int emulatorNaviSpeed = 60;
    private boolean multipleRouteNaviMode;
    private boolean useInnerVoice;

    private final LocationListener gps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            guide(location);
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

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context);
        return instance;
    }

    public static boolean isNaviStarted() {
        return naviStarted;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Stand-in strategy code: the five preferences as bit flags (one straight-leg plan serves them all). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
            boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
            int strategy) {
        return route(from == null || from.isEmpty() ? null : from.get(0), to, wayPoints);
    }

    /** Starts from the device's last known position. */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        Location here = lastKnown();
        return route(here == null ? null : new NaviLatLng(here.getLatitude(), here.getLongitude()), to, wayPoints);
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    /** GPS guidance along the calculated route: each GPS fix reports progress; false without a route. */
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
            for (AMapNaviListener l : listeners) l.onStartNavi(naviType);
            Location here = lastKnown();
            if (here != null) guide(here);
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

    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location l = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return l != null ? l : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private boolean route(NaviLatLng start, List<NaviLatLng> to, List<NaviLatLng> wayPoints) {
        if (start == null || to == null || to.isEmpty()) return fail(ERROR_CODE_POINT);
        points.clear();
        points.add(start);
        if (wayPoints != null) points.addAll(wayPoints);
        points.add(to.get(0));
        int length = remaining(0, start);
        path = new AMapNaviPath(length, (int) Math.ceil(length / SPEED_MPS));
        routeId++;
        mainHandler.post(() -> {
            for (AMapNaviListener l : listeners) {
                l.onCalculateRouteSuccess(new int[]{routeId});
                l.onCalculateRouteSuccess(new AMapCalcRouteResult(0));
            }
        });
        return true;
    }

    /** Metres from p, on leg i, to the route's end. */
    private int remaining(int leg, NaviLatLng p) {
        double m = distance(p, points.get(leg + 1));
        for (int i = leg + 1; i + 1 < points.size(); i++) m += distance(points.get(i), points.get(i + 1));
        return (int) Math.round(m);
    }

    // Reports the fix snapped onto the nearest leg, the distance and time left, and the arrival.
    private void guide(Location fix) {
        if (path == null || !naviStarted) return;
        NaviLatLng here = new NaviLatLng(fix.getLatitude(), fix.getLongitude());
        int leg = 0;
        NaviLatLng snapped = here;
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < points.size(); i++) {
            NaviLatLng s = snap(here, points.get(i), points.get(i + 1));
            double d = distance(here, s);
            if (d < best) {
                best = d;
                leg = i;
                snapped = s;
            }
        }
        int left = remaining(leg, snapped);
        NaviInfo info = new NaviInfo((int) distance(snapped, points.get(leg + 1)), left,
                (int) Math.ceil(left / SPEED_MPS), "");
        for (AMapNaviListener l : listeners) {
            l.onLocationChange(new AMapNaviLocation(snapped));
            l.onNaviInfoUpdate(info);
        }
        if (left <= ARRIVED_M) {
            stopNavi();
            for (AMapNaviListener l : listeners) l.onArriveDestination();
        }
    }

    // Closest point to p on segment a-b, in a local flat projection.
    private static NaviLatLng snap(NaviLatLng p, NaviLatLng a, NaviLatLng b) {
        double k = Math.cos(Math.toRadians(a.getLatitude()));
        double bx = (b.getLongitude() - a.getLongitude()) * k, by = b.getLatitude() - a.getLatitude();
        double px = (p.getLongitude() - a.getLongitude()) * k, py = p.getLatitude() - a.getLatitude();
        double len = bx * bx + by * by;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
        return new NaviLatLng(a.getLatitude() + t * by, a.getLongitude() + t * (b.getLongitude() - a.getLongitude()));
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    private boolean fail(int code) {
        path = null;
        mainHandler.post(() -> {
            for (AMapNaviListener listener : listeners) {
                listener.onCalculateRouteFailure(code);
                listener.onCalculateRouteFailure(new AMapCalcRouteResult(code));
            }
        });
        return false;
    }
}
