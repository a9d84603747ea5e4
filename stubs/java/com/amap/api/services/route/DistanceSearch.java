// Stand-in for AMap search SDK (com.amap.api:search): AMap's distance server is unreachable, so requests fail with the network-failure code (async: empty result on the main looper).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DistanceSearch {
    public static final int TYPE_DRIVING_DISTANCE = 1;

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
        throw new AMapException(AMapException.AMAP_CLIENT_NETWORK_EXCEPTION,
                AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        final OnDistanceSearchListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() -> target.onDistanceSearched(
                new DistanceResult(), AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION));
    }
}
