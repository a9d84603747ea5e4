// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): the SDK's own route/guidance activity is native and not part of this app, so showing it does nothing.
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
    }
}
