// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): turn-by-turn guidance state (never produced: the engine is native).
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class NaviInfo {
    /** Distance in metres to the end of the current segment. */
    public int m_SegRemainDis;
    private int pathRetainDistance;
    private int pathRetainTime;
    private String nextRoadName;
    private Bitmap iconBitmap;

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
