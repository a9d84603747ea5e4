// Stand-in for AMap navigation SDK (com.amap.api:navi-3dmap, pre-10.x API): the SDK's own route page; it plans the route from the device's location to the destination and shows its name, length and time.
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.Collections;

public class AmapRouteActivity extends Activity {
    static final String END_NAME = "amap_navi_end_name";
    static final String END_LAT = "amap_navi_end_lat";
    static final String END_LNG = "amap_navi_end_lng";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NaviLatLng end = new NaviLatLng(getIntent().getDoubleExtra(END_LAT, 0), getIntent().getDoubleExtra(END_LNG, 0));
        AMapNavi navi = AMapNavi.getInstance(this);
        TextView text = new TextView(this);
        String name = String.valueOf(getIntent().getStringExtra(END_NAME));
        if (navi.calculateDriveRoute(Collections.singletonList(end), null, 0)) {
            AMapNaviPath path = navi.getNaviPath();
            text.setText(String.format("%s\n全程%.1f公里 约%d分钟", name, path.getAllLength() / 1000.0,
                    (path.getAllTime() + 59) / 60));
        } else {
            text.setText(name + "\n无法获取当前位置，路线规划失败");
        }
        setContentView(text);
    }
}
