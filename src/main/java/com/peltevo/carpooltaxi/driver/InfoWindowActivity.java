/*
 * Opens a screen with a title bar and a map that fills the rest of the height, and marks the
 * address from the intent extras with a marker drawn from an info-window view. When a start
 * position is given, the camera fits both points; otherwise it zooms onto the address. The map
 * view receives each lifecycle step of the activity.
 */
package com.peltevo.carpooltaxi.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.map.MapInfoWindowView;
import com.peltevo.carpooltaxi.driver.view.TitleView;

/**
 * Shows an address on the map: a marker at Param_Elat/Param_Elng carrying Param_Title and
 * Param_Desc, and, when Param_Slat/Param_Slng are given, the driver's position too.
 */
public class InfoWindowActivity extends BaseActivity {
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("Param_Title");
        String desc = intent.getStringExtra("Param_Desc");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        titleView.setTitle(title);
        titleView.setTitleBackVisibility(View.VISIBLE);
        titleView.setTitleBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mMapView = new MapView(this);
        // Height 0 with weight 1 gives the map all the space below the title bar.
        root.addView(mMapView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Forwarded after setContentView; onResume, onPause and onDestroy below forward the
        // remaining lifecycle steps.
        mMapView.onCreate(savedInstanceState);

        AMap map = mMapView.getMap();
        // A missing coordinate extra reads as 0.
        LatLng end = new LatLng(intent.getDoubleExtra("Param_Elat", 0), intent.getDoubleExtra("Param_Elng", 0));
        MapInfoWindowView infoWindow = new MapInfoWindowView(this);
        infoWindow.setData(title, desc, R.drawable.amap_end);
        // fromView turns the info window into the marker's bitmap, so the title and description
        // are drawn as part of the marker itself.
        map.addMarker(new MarkerOptions().position(end).title(title).snippet(desc)
                .icon(BitmapDescriptorFactory.fromView(infoWindow)));
        // Only the presence of Param_Slat picks this branch.
        if (intent.hasExtra("Param_Slat")) {
            LatLng start = new LatLng(intent.getDoubleExtra("Param_Slat", 0), intent.getDoubleExtra("Param_Slng", 0));
            map.addMarker(new MarkerOptions().position(start)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start)));
            // Fits both markers in view, with 100 pixels of padding from the map's edges.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    new LatLngBounds.Builder().include(start).include(end).build(), 100));
        } else {
            // Centres on the address at zoom level 16.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(end, 16));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
