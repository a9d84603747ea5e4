// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): opens the SDK's route page (AmapRouteActivity) for the params' destination.
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /**
     * The callback is never used here; the SDK reports the page's navigation events, such as
     * arrival, to it.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Intent intent = new Intent(context, AmapRouteActivity.class)
                .putExtra(AmapRouteActivity.END_NAME, params.getEnd().getName())
                .putExtra(AmapRouteActivity.END_LAT, params.getEnd().getCoordinate().latitude)
                .putExtra(AmapRouteActivity.END_LNG, params.getEnd().getCoordinate().longitude);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
