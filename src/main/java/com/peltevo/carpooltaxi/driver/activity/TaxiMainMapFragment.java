/*
 * Hosts an AMap map view that shows the device position as a location marker, fed by a
 * high-accuracy location client. onViewCreated creates the map and registers the fragment as its
 * location source. Enabling the location layer makes the map call activate, which builds and
 * starts the client. Each fix with error code 0 is then forwarded to the listener the map
 * supplied. The fragment's resume, pause, save and destroy calls are passed on to the MapView, and
 * deactivate stops and drops the client.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.frag.BaseFrag;

/**
 * 主导航
 */
public class TaxiMainMapFragment extends BaseFrag implements View.OnClickListener, LocationSource, AMapLocationListener{

    /**
     * Null until onViewCreated. onResume, onPause and onDestroy dereference it without a check.
     */
    private MapView mMapView = null;
    private AMap aMap;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient = null;
    private OnLocationChangedListener mOnLocationChangedListener = null;
    private MyLocationStyle mLocationStyle;
    private MyHandler mHandler;

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

            }
        }
    }


    public TaxiMainMapFragment() {
    }


    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static TaxiMainMapFragment newInstance() {
        Bundle bundle = new Bundle();
        TaxiMainMapFragment frag = new TaxiMainMapFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taxi_main_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHandler = new MyHandler();
        mMapView = (MapView) getView().findViewById(R.id.map);
        // The MapView needs onCreate with the saved state before getMap and the other forwarded
        // lifecycle calls are used.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mMapView.getMap();
        initMapOptions(aMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This call is guarded because it can run when the view was never created.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mLocationClient!=null) {
            mLocationClient.onDestroy();
        }

    }

    private void initMapOptions(AMap aMap){
        //地图的控件设置
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(-50);

        //蓝点的设置
        mLocationStyle = new MyLocationStyle();
        // The location marker refreshes every 2000 ms.
        mLocationStyle.interval(2000);
        aMap.setMyLocationStyle(mLocationStyle);
        // The source is registered before enabling the layer, so enabling it calls activate on
        // this fragment.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mOnLocationChangedListener = onLocationChangedListener;
        // The client is built only once. A later activate call with a live client only replaces
        // the listener.
        if (mLocationClient == null) {
            mLocationOption = new AMapLocationClientOption();
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // With caching disabled, every reported fix comes from a new location request.
            mLocationOption.setLocationCacheEnable(false);
            mLocationClient = new AMapLocationClient(getContext());
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void deactivate() {
        mOnLocationChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Clearing the field lets the next activate build a new client.
        mLocationClient = null;
    }

    /**
     * 地图定位变化回调方法
     * @param location
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A missing listener or a null fix is ignored. A fix with a non-zero error code is logged
        // with its code and message instead of being forwarded.
        if (mOnLocationChangedListener != null && location != null) {
            if (location != null && location.getErrorCode()==0) {
                mOnLocationChangedListener.onLocationChanged(location);// 显示系统小蓝点
            } else {
                Log.d("AmapErr", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
            }
        }
    }
}
