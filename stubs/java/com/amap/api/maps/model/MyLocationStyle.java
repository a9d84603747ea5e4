// Stand-in for AMap 3D map SDK (com.amap.api:3dmap): style of the my-location layer.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private long interval = 1000;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
