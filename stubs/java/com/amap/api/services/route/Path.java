// Stand-in for AMap search SDK (com.amap.api:search): one planned route of a DriveRouteResult.
package com.amap.api.services.route;

public class Path {
    private float distance;

    public float getDistance() {
        return distance;
    }
}
