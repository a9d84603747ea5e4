// Stand-in for AMap search SDK (com.amap.api:search): one origin-to-destination distance of a DistanceResult.
package com.amap.api.services.route;

public class DistanceItem {
    private float distance;
    private float duration;

    DistanceItem(float distance, float duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
