// Stand-in for AMap search SDK (com.amap.api:search): one origin-to-destination distance of a DistanceResult.
package com.amap.api.services.route;

public class DistanceItem {
    private float distance;
    private float duration;

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
