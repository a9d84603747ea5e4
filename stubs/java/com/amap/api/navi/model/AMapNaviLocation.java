// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): a position reported by the navigation engine (never produced: the engine is native).
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private NaviLatLng coord;

    public NaviLatLng getCoord() {
        return coord;
    }
}
