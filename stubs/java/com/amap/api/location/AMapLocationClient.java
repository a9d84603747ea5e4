// Stand-in for AMap location SDK (com.amap.api:location): AMap's positioning servers are unreachable, so fixes come from the platform LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds platform LocationManager fixes, wrapped as AMapLocation, to the listener on the main
 * looper while started, and reports a denied permission as error 12.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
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

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
        if (started) startLocation();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Requests platform updates from the providers that match the option's mode, on the main looper. */
    public void startLocation() {
        stopUpdates();
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        List<String> wanted = new ArrayList<>();
        // Battery_Saving asks for network only, Device_Sensors for GPS only, Hight_Accuracy for
        // both.
        if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        // A wanted provider the device lacks is skipped with no callback at all.
        List<String> available = manager.getAllProviders();
        try {
            for (String provider : wanted) {
                if (available.contains(provider)) {
                    // Only the option's mode and interval are read; the distance filter is zero.
                    manager.requestLocationUpdates(provider, option.getInterval(), 0f, platformListener,
                            Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            AMapLocation error = new AMapLocation("");
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            error.setErrorInfo("location permission denied");
            error.setLocationDetail(String.valueOf(e.getMessage()));
            mainHandler.post(() -> deliver(error));
        }
    }

    public void stopLocation() {
        stopUpdates();
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void stopUpdates() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(platformListener);
    }

    private void deliver(AMapLocation location) {
        if (started && listener != null) listener.onLocationChanged(location);
    }
}
