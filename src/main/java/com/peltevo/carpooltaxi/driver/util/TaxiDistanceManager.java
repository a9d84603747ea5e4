package com.peltevo.carpooltaxi.driver.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.peltevo.carpooltaxi.driver.db.CityTaxiDistance;

/**
 * Keeps the running totals of the order in trip in its CityTaxiDistance row: distance (each leg
 * between fixes), wait time and slow-speed time. A slow-speed period runs from the first fix under
 * 15 km/h until a faster fix or finishSlowSpeedTime, and is then added to the row.
 */
public class TaxiDistanceManager {
    /** 15 km/h in m/s, the same limit LocUploadService uses. */
    private static final float SLOW_SPEED = 4.166667F;

    private static Context sContext;
    private static CityTaxiDistance sDistance;
    private static long sLastFixTime;
    private static long sSlowStartTime;

    /**
     * Adds the leg from the last stored position to loc. With isWaiting the time since the last
     * fix counts as wait time and no distance is added.
     */
    public static synchronized void saveLocAndCalculateDistance(Context context, AMapLocation loc,
                                                                boolean isWaiting, int orderId) {
        if (loc == null || orderId <= 0) {
            return;
        }
        sContext = context.getApplicationContext();
        if (sDistance == null || sDistance.orderId != orderId) {
            finishSlowSpeedTime();
            sDistance = CityTaxiDistance.getByOrderId(sContext, orderId);
            sLastFixTime = 0;
            if (sDistance == null) {
                sDistance = new CityTaxiDistance();
                sDistance.orderId = orderId;
                sDistance.lat = loc.getLatitude();
                sDistance.lng = loc.getLongitude();
                sDistance.updateTime = System.currentTimeMillis();
                sDistance.addItem(sContext);
            }
        }
        long time = loc.getTime();
        if (isWaiting) {
            if (sLastFixTime > 0 && time > sLastFixTime) {
                sDistance.waitTime += (int) ((time - sLastFixTime) / 1000);
            }
            sDistance.lat = loc.getLatitude();
            sDistance.lng = loc.getLongitude();
            sDistance.updateByOrderId(sContext, orderId);
        } else {
            double leg = AMapUtils.calculateLineDistance(new LatLng(sDistance.lat, sDistance.lng),
                    new LatLng(loc.getLatitude(), loc.getLongitude()));
            if (leg > 0) {
                // the row's position and totals change when the route search answers
                sDistance.updateDistance(sContext, orderId, leg, loc.getLongitude(), loc.getLatitude());
            }
        }
        sLastFixTime = time;

        if (loc.getSpeed() < SLOW_SPEED) {
            if (sSlowStartTime == 0) {
                sSlowStartTime = time;
            }
        } else if (sSlowStartTime > 0) {
            addSlowSpeedTime(time);
        }
    }

    /** Ends a running slow-speed period at the current time and stores it in the order's row. */
    public static synchronized void finishSlowSpeedTime() {
        if (sSlowStartTime > 0 && sDistance != null) {
            addSlowSpeedTime(System.currentTimeMillis());
        }
        sSlowStartTime = 0;
    }

    private static void addSlowSpeedTime(long endTime) {
        if (endTime > sSlowStartTime) {
            sDistance.slowSpeedTime += (endTime - sSlowStartTime) / 1000d;
            sDistance.updateByOrderId(sContext, sDistance.orderId);
        }
        sSlowStartTime = 0;
    }
}
