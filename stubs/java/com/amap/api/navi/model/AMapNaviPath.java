// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): a calculated route.
package com.amap.api.navi.model;

public class AMapNaviPath {
    private int allLength;
    private int allTime;

    public AMapNaviPath(int allLength, int allTime) {
        this.allLength = allLength;
        this.allTime = allTime;
    }

    /** Route length in metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Estimated travel time in seconds. */
    public int getAllTime() {
        return allTime;
    }
}
