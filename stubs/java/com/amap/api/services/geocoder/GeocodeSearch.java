// Stand-in for AMap search SDK (com.amap.api:search): AMap's geocoding server is unreachable, so a point is answered on the main looper with an address naming its coordinates.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        if (target == null) return;
        LatLonPoint p = query.getPoint();
        RegeocodeAddress address = new RegeocodeAddress(
                String.format(Locale.US, "%.6f,%.6f", p.getLatitude(), p.getLongitude()));
        new Handler(Looper.getMainLooper()).post(() -> target.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS));
    }
}
