// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): turn-by-turn guidance state, as AMapNavi's stand-in reports it.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class NaviInfo {
    /** Distance in metres to the end of the current segment. */
    public int m_SegRemainDis;
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final String nextRoadName;
    private Bitmap iconBitmap;

    public NaviInfo(int segRemainDis, int pathRetainDistance, int pathRetainTime, String nextRoadName) {
        m_SegRemainDis = segRemainDis;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.nextRoadName = nextRoadName;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }
}
