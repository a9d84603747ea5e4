// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): a guidance data type that this project only receives as a listener parameter.
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
