// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): travel mode of the SDK's own route page.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
