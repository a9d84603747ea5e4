// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): a position reported by the navigation engine.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
