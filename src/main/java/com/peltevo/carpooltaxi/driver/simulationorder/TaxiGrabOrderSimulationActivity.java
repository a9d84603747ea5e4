/*
 * Simulates an incoming taxi order that the driver can grab within a countdown. init reads the
 * order type from the intent's "bundle" or "bundle_key" extra, picks the title and which of the
 * text line, voice line or map to show, places a fixed marker on the map and starts a one-second
 * countdown driven by mHandler and run. Grabbing passes the same type on with the
 * "/simulationorder/TaxiMyDoingSimulation" path; closing, or the countdown reaching zero, just
 * finishes. The embedded MapView gets each lifecycle call, and onDestroy also cancels the pending
 * tick.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderFragmentTaxiGrabOrderBinding;

import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class TaxiGrabOrderSimulationActivity extends BaseActivity<ModuleSimulationorderFragmentTaxiGrabOrderBinding, NoneActivityViewModel> implements View.OnClickListener {
    public static final int ORDER_TYPE_LOC = 1;//位置单
    public static final int ORDER_TYPE_TEXT = 2;//文字单
    public static final int ORDER_TYPE_VOICE = 3;//语音单
    public static final int ORDER_TYPE_PHONE = 4;//电话单
    public static final int ORDER_TYPE_DISTRIBUTARY = 5;//配货单
    private AMap aMap;
    /**
     * Fixed start point used for both the camera target and the marker; nothing in this class
     * changes it.
     */
    private double startAddrLat = 39.908823;
    private double startAddrLng = 116.397470;
    private String address = "北京市东城区东长安街天安门广场";
    private String addressName = "天安门广场";
    /**
     * Starts as a text order but is overwritten in init from the intent, where a missing "type"
     * key reads as 0.
     */
    private int orderType = ORDER_TYPE_TEXT;
    /**
     * Seconds shown on the grab button, counted down from 12 by refreshCountDown.
     */
    private int mCountDown = 12;

    /**
     * Created in init and used only to post and remove run, since MyHandler adds nothing to
     * message handling.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding.map.onCreate(savedInstanceState);
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_fragment_taxi_grab_order;
    }

    @Override
    public void init() {
        if (getIntent().hasExtra("bundle")) {
            orderType = getIntent().getBundleExtra("bundle").getInt("type", 0);
        } else if (getIntent().hasExtra("bundle_key")) {
            orderType = getIntent().getBundleExtra("bundle_key").getInt("type", 0);
        } else {
            finishAction();
        }
        mHandler = new MyHandler();
        mBinding.btnGrabOrder.setText(getString(R.string.btn_grab_order, mCountDown));
        mBinding.ivClose.setOnClickListener(this);
        mBinding.btnGrabOrder.setOnClickListener(this);
        // orderType indexes the title array directly, so a text order (2) takes the array's third
        // entry.
        mBinding.tvTitle.setText(getResources().getStringArray(R.array.city_taxi_order_type_title)[orderType]);
        mBinding.tvTag.setText("模拟");
        mBinding.tvOrderInfoVoice.setOnClickListener(this);
        aMap = mBinding.map.getMap();
        // Text orders show the address as text, voice and phone orders show the voice line and
        // play the sound immediately, and every other type, location and distribution included,
        // shows the map.
        if (orderType == ORDER_TYPE_TEXT) {
            mBinding.tvOrderInfoText.setVisibility(View.VISIBLE);
            mBinding.tvOrderInfoText.setText(getString(R.string.taxi_order_desc_append) + addressName);
        } else if (orderType == ORDER_TYPE_VOICE || orderType == ORDER_TYPE_PHONE) {
            mBinding.tvOrderInfoVoice.setVisibility(View.VISIBLE);
            playVoice();
        } else {
            mBinding.map.setVisibility(View.VISIBLE);
        }
        // The map is set up for every type, even when it stays hidden.
        initMap(aMap);
        refreshCountDown();
    }

    /**
     * 初始化地图
     */
    private void initMap(AMap aMap) {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(100);
        LatLng latLng = new LatLng(startAddrLat, startAddrLng);
        // The camera goes to the start point at zoom 16, tilt 30 degrees and bearing 0.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 30, 0)));// 将视角移动到起点

        setMarket(aMap);
    }

    private void setMarket(AMap aMap) {
        LatLng loactionLatLng = new LatLng(startAddrLat, startAddrLng);
        String cityName = addressName;
        String markerText = "(" + address + ")";
        Marker marker = aMap.addMarker(new MarkerOptions().position(loactionLatLng).title(cityName).snippet(markerText));
        // Opens the info window with the address name as title and the bracketed full address as
        // snippet.
        marker.showInfoWindow();// 设置默认显示一个infowinfow
    }

    /**
     * Each call shows the current count and then decrements it, so the button reads 12, 11, down
     * to 1, one second apart; the call after the one showing 1 sees 0 and finishes the screen,
     * about 12 seconds after init.
     */
    private void refreshCountDown() {
        if (mCountDown <= 0) {
            finishAction();
            return;
        }
        mBinding.btnGrabOrder.setText(getString(R.string.btn_grab_order, mCountDown));
        mCountDown--;
        mHandler.postDelayed(run, 1000);
    }

    private Runnable run = new Runnable() {
        @Override
        public void run() {
            refreshCountDown();
        }

    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mBinding.map.onResume();//重新绘制加载地图
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mBinding.map.onPause();//暂停地图的绘制
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mBinding.map.onDestroy();//销毁地图
        // Removing the pending tick keeps refreshCountDown from running against a destroyed
        // screen.
        mHandler.removeCallbacks(run);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mBinding.map.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finishAction();
        } else if (v.getId() == R.id.btn_grab_order) {
            Bundle bundle = new Bundle();
            // The grabbed order keeps its type, so the next screen gets the same value this one
            // was opened with.
            bundle.putInt("type", orderType);
            startActivityAction(new AI().b(bundle).ap("/simulationorder/TaxiMyDoingSimulation"));
            finishAction();
        } else if (v.getId() == R.id.tv_order_info_voice) {
            playVoice();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void playVoice() {
        // Posts the raw sound resource id under "TAG_SIMULATION_ORDER_PLAY_SOUND"; this class
        // plays nothing itself, so any sound comes from a subscriber to that tag.
        RxBus.getDefault().post(R.raw.simulation_tam, "TAG_SIMULATION_ORDER_PLAY_SOUND");
    }

    /**
     * 抢单
     */
    private void grabOrder() {

    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }
}
