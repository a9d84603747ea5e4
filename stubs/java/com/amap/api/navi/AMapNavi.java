// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): the native routing/guidance engine cannot run on the JVM, so no route is ever calculated: every request fails through the listeners on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /** Route error code reported for every request: the routing service cannot be reached. */
    public static final int ERROR_CODE_NETWORK = 2;

    private static AMapNavi instance;
    private static boolean naviStarted;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private int emulatorNaviSpeed = 60;
    private boolean multipleRouteNaviMode;
    private boolean useInnerVoice;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public static boolean isNaviStarted() {
        return naviStarted;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Stand-in strategy code: the five preferences as bit flags (the engine that would read it is absent). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
            boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
            int strategy) {
        return failRoute();
    }

    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return failRoute();
    }

    /** There is never a calculated route. */
    public AMapNaviPath getNaviPath() {
        return null;
    }

    /** Guidance needs a calculated route, so it never starts. */
    public boolean startNavi(int naviType) {
        return false;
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

    private boolean failRoute() {
        mainHandler.post(() -> {
            for (AMapNaviListener listener : listeners) {
                listener.onCalculateRouteFailure(ERROR_CODE_NETWORK);
                listener.onCalculateRouteFailure(new AMapCalcRouteResult(ERROR_CODE_NETWORK));
            }
        });
        return false;
    }
}
