// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): callback of the SDK's own route page; this project always passes null.
package com.amap.api.navi;

public interface INaviInfoCallback {
}
