// Stand-in for AMap search SDK (com.amap.api:search): AMap's distance server is unreachable, so each origin's distance is the straight line to the destination, driven at a plain speed (async: answered on the main looper).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Each distance is a straight line, unlike AMap's road distance; the query type is ignored and
 * success is always reported.
 */
public class DistanceSearch {
    public static final int TYPE_DRIVING_DISTANCE = 1;
    /** Driving speed in metres a second (40 km/h). */
    private static final float SPEED = 40 / 3.6f;

    private OnDistanceSearchListener listener;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int rCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins;
        private LatLonPoint destination;
        private int type = TYPE_DRIVING_DISTANCE;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public DistanceResult calculateRouteDistance(DistanceQuery query) throws AMapException {
        return measure(query);
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        final OnDistanceSearchListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() -> target.onDistanceSearched(measure(query), AMapException.CODE_AMAP_SUCCESS));
    }

    private static DistanceResult measure(DistanceQuery query) {
        DistanceResult result = new DistanceResult();
        LatLng to = new LatLng(query.destination.getLatitude(), query.destination.getLongitude());
        for (LatLonPoint from : query.origins) {
            float metres = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()), to);
            // For 1000 metres the duration is 1000 / 11.11, about 90 seconds.
            result.getDistanceResults().add(new DistanceItem(metres, metres / SPEED));
        }
        return result;
    }
}
