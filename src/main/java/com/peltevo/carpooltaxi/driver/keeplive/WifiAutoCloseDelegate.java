/*
 * Holds one WifiLock, created on first use from the application's WifiManager and reused
 * afterwards. The lock is taken when the service starts and again after a failed fix while on
 * Wi-Fi; successful fixes change nothing.
 */
package com.peltevo.carpooltaxi.driver.keeplive;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Keeps Wi-Fi awake while the keep-alive location service runs, since Wi-Fi scans help the
 * location fixes; a failed fix while on Wi-Fi takes the lock again.
 */
public class WifiAutoCloseDelegate implements IWifiAutoCloseDelegate {
    private WifiManager.WifiLock mWifiLock;

    @Override
    public boolean isUseful(Context context) {
        return getWifiManager(context) != null;
    }

    @Override
    public void initOnServiceStarted(Context context) {
        acquire(context);
    }

    @Override
    public void onLocateSuccess(Context context, boolean isCurrentUsingWifi, boolean isCurrentUsingMobileWhenWifiExisted) {
    }

    @Override
    public void onLocateFail(Context context, int errorCode, boolean usingWifi, boolean hasOtherMobileNetworks) {
        if (usingWifi) {
            acquire(context);
        }
    }

    private void acquire(Context context) {
        if (mWifiLock == null) {
            WifiManager wm = getWifiManager(context);
            if (wm == null) {
                return;
            }
            mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "carpooltaxi:location");
            // Not reference-counted, so repeated acquires do not stack and a single release frees
            // the lock.
            mWifiLock.setReferenceCounted(false);
        }
        if (!mWifiLock.isHeld()) {
            mWifiLock.acquire();
        }
    }

    private WifiManager getWifiManager(Context context) {
        // Using the application context keeps the manager from holding on to a service or activity
        // context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
