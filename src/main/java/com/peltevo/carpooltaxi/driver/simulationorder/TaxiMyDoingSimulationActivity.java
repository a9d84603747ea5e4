/*
 * Runs a simulated taxi order: sliding the bottom button moves orderStatus through fixed steps,
 * and each step posts a sound resource id on RxBus and refreshes the view. The settlement step
 * opens the settlement screen and finishes this one. Two AMap location clients write the shared
 * last-position fields, and each accepted fix redraws a fixed pickup marker and route. GPS state
 * is checked at start, whenever the location-provider setting changes, and after returning from
 * system settings. A dialog keeps prompting while GPS is off.
 */
package com.peltevo.carpooltaxi.driver.simulationorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.blankj.rxbus.RxBus;
import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.simulationorder.databinding.ModuleSimulationorderActivityTaxiMyDoingBinding;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

import org.json.JSONObject;

/**
 * description：模拟订单
 */
public class TaxiMyDoingSimulationActivity extends BaseActivity<ModuleSimulationorderActivityTaxiMyDoingBinding,
        NoneActivityViewModel> implements View.OnClickListener, SlideButton.SlideListener, AMapLocationListener {

    /**
     * Order types; init reads one from the "type" entry of the "bundle_key" bundle, and
     * refreshView only distinguishes VOICE and PHONE, which show the voice button instead of the
     * pickup address.
     */
    public static final int ORDER_TYPE_LOC = 1;
    public static final int ORDER_TYPE_TEXT = 2;
    public static final int ORDER_TYPE_VOICE = 3;
    public static final int ORDER_TYPE_PHONE = 4;
    public static final int ORDER_TYPE_DISTRIBUTARY = 5;

    //打开GPS设置的请求码
    private static final int REQUEST_CODE_OPEN_GPS = 10000;
    /**
     * Status values must stay consecutive: bottomBtnClick advances by adding one (2→3→4→5), and
     * updateBtnState uses the value directly as an index into a string array.
     */
    public static final int ORDER_STATUS_CREATED = 1;//订单已生成等待司机抢单
    public static final int ORDER_STATUS_DRIVER_GET_ORDER = 2;//司机已抢到订单，等待并前往上车地点
    public static final int ORDER_STATUS_DRIVER_GET_SADDR = 3;//司机已经到达上车地点，等待乘客上车
    public static final int ORDER_STATUS_GETON = 4;//乘客已上车，等待前往目的地
    public static final int ORDER_STATUS_ARRIVED_NOPAY = 5;//司机已到达目的地，等待司机提交费用信息
    public static final int ORDER_STATUS_COMPLETE = 6;//支付订单已完成
    public static final int ORDER_STATUS_PASSAGER_CANCEL = 7;// 乘客取消订单
    public static final int ORDER_STATUS_DRIVER_CANCEL = 8;// 司机取消订单
    public static final int ORDER_STATUS_PLAT_CANCEL = 9;// 平台取消订单

    /**
     * Only released in stopPlayVoice; sounds in this class are requested through RxBus posts
     * rather than played on this field.
     */
    private MediaPlayer mPlayer;
    /**
     * Created in init; onDestroy removes its pending MSG_REFRESH_TIMER messages.
     */
    private MyHandler mHandler;
    private int mDistance = 0;

    //开始上车地址，默认北京市海淀区海淀中街16号
    private double startAddrLat = 39.9773503;
    /**
     * Pickup coordinates used by refreshMapMarketAndLine for the start marker; onNaviBtnClick
     * repeats the same values as literals.
     */
    private double startAddrLng = 116.31214857;
    // 开始位置经纬度
    private String address = "北京市北京市海淀区海淀中街16号";// 开始上车地址全称，包含XX省XX市XX区
    // 开始位置详细地址
    private String addressName = "中关村公馆";

    /**
     * Overwritten in init; Bundle.getInt yields 0 when "type" is absent, so the LOC default only
     * survives if init never reaches that line.
     */
    private int orderType = ORDER_TYPE_LOC;
    private AMap aMap;
    private MapView mMapView = null;
    private Polyline mPolyline;
    private Marker mStartPoint;
    private MyLocationStyle mLocationStyle;
    private AMapLocationClient mLocationClient;
    /**
     * Last accepted fix, written by both onLocationChanged and NormalAMapLocationListener and
     * passed to updateOrderStatus; 0 until the first successful fix.
     */
    private double mLastLat = 0;
    private double mLastLon = 0;
    private String mLastAddr = "";
    /**
     * elapsedRealtime of the last accepted fix from either client; NormalAMapLocationListener uses
     * it to drop fixes that arrive within 5000 ms of it.
     */
    private long mLastLocationTime = 0;
    //用于获取位置刷新距离与状态的低频率的locationClient,其区别是现在不是使用device_sensor方式，而是使用hight_accuracy方式
    private AMapLocationClient mNormalLocationClient;
    /**
     * Set in init before the GPS observer is registered, because checkGPSIsOpen dereferences it.
     */
    private LocationManager mLocationManager;
    /**
     * Kept so showOpenGPSDialog can tell whether a prompt is already visible and avoid stacking
     * another.
     */
    private AlertDialog mOpenGpsDialog;
    // 订单已取消的提示框
    private AlertDialog mOrderCanceledDialog;
    //当前订单状态值
    private int orderStatus = ORDER_STATUS_DRIVER_GET_ORDER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AMap's MapView needs its lifecycle forwarded, starting with onCreate and the saved
        // state; the other lifecycle overrides below do the same.
        mBinding.map.onCreate(savedInstanceState);
    }

    @Override
    public int getRootViewLayoutId() {
        return R.layout.module_simulationorder_activity_taxi_my_doing;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // When the extra is missing, finishAction is called but init does not return, so the
        // remaining setup still runs.
        if (intent.hasExtra("bundle_key")) {
            Bundle bundle = intent.getBundleExtra("bundle_key");
            orderType = bundle.getInt("type");
        } else {
            finishAction();
        }
        // Timer ticks and refresh runnables are queued on this handler.
        mHandler = new MyHandler();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //关闭订单按钮。
        mBinding.tvCancelOrder.setOnClickListener(this);
        mBinding.tvOrderInfoVoice.setOnClickListener(this);
        //通话按钮
        mBinding.ivCall.setOnClickListener(this);
        //导航到上车点
        mBinding.btnNavi.setOnClickListener(this);
        //设置拖动按钮监听，后续都监听这个按钮
        mBinding.btnBottom.setOnSlideListner(this);
        //点击计时
        mBinding.layoutTimer.setOnClickListener(this);

        //小篮子动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ani_translate_ltor);
        // Keeps the hint image at the animation's end position; slideOver cancels the animation
        // and hides the image after the first completed slide.
        animation.setFillAfter(true);
        mBinding.ivAni.setAnimation(animation);

        refreshTimer();

        // The map must be fetched before initMapOptions and refreshView, because refreshView draws
        // the marker and route on it.
        aMap = mBinding.map.getMap();
        //设置地图定位点样式，并打开定位
        initMapOptions(aMap);
        refreshView();
        getCurrentOrder(true);

        // A change to the allowed location providers reaches mGpsMonitor, which re-runs
        // checkGPSIsOpen; the direct call below covers the state at start. onDestroy unregisters
        // the observer.
        Uri uri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        getContentResolver().registerContentObserver(uri, false, mGpsMonitor);
        checkGPSIsOpen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mGpsMonitor);
        // Releases mPlayer if one exists.
        stopPlayVoice();
        mBinding.map.onDestroy();
        // Both clients are stopped, destroyed and nulled; initMapOptions only builds a client when
        // its field is null.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        if (null != mNormalLocationClient) {
            mNormalLocationClient.stopLocation();
            mNormalLocationClient.onDestroy();
        }
        if (mBinding.ivAni.getAnimation() != null) {
            mBinding.ivAni.getAnimation().cancel();
            mBinding.ivAni.clearAnimation();
        }
        mNormalLocationClient = null;
        // Drops queued timer ticks so MyHandler no longer calls refreshTimer after the activity is
        // gone.
        mHandler.removeMessages(MyHandler.MSG_REFRESH_TIMER);
    }

    /**
     * 每10秒刷新订单详情并检查GPS是否开启
     */
    private void startRefreshData() {
        // The next run is posted whether or not this check passes, so each call schedules one more
        // after 10000 ms.
        if (!isDestroyed()) {
            getOrderInfo();
            checkGPSIsOpen();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshData();
            }
        }, 10000);
    }

    private void getOrderInfo() {
    }

    /**
     * 刷新界面显示
     */
    private void refreshView() {
        // updateBtnState sets the texts for the current status; refreshMapMarketAndLine replaces
        // the marker and route.
        updateBtnState();
        refreshTimer();
        refreshMapMarketAndLine(aMap);
        mBinding.tvName.setText("模拟订单");
        if (orderType == ORDER_TYPE_VOICE || orderType == ORDER_TYPE_PHONE) {
            mBinding.tvOrderSaddr.setVisibility(View.GONE);
            mBinding.tvOrderInfoVoice.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvOrderSaddr.setVisibility(View.VISIBLE);
            mBinding.tvOrderInfoVoice.setVisibility(View.GONE);
        }
        // Statuses 2 to 5 each hide the timer layout; any other value leaves its visibility
        // unchanged.
        switch (orderStatus) {
            case ORDER_STATUS_DRIVER_GET_ORDER:
                mBinding.layoutTimer.setVisibility(View.GONE);
                break;
            case ORDER_STATUS_DRIVER_GET_SADDR:
                mBinding.layoutTimer.setVisibility(View.GONE);
                break;
            case ORDER_STATUS_GETON:
                mBinding.layoutTimer.setVisibility(View.GONE);
                break;
            case ORDER_STATUS_ARRIVED_NOPAY:
                mBinding.layoutTimer.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 底部按钮的滑动监听，默认点击切换状态。
     */
    @Override
    public void slideOver() {
        // Called when a slide completes; the hint animation is stopped and the image hidden, then
        // bottomBtnClick acts on the current status.
        if (mBinding.ivAni.getAnimation() != null) {
            mBinding.ivAni.getAnimation().cancel();
            mBinding.ivAni.clearAnimation();
            mBinding.ivAni.setVisibility(View.GONE);
        }
        bottomBtnClick();
    }

    /**
     * 每秒刷新一次计时的Handler
     */
    class MyHandler extends Handler {
        /**
         * Once a first MSG_REFRESH_TIMER is handled, handleMessage queues the next one, so the
         * refresh repeats about every 1000 ms until the messages are removed.
         */
        public static final int MSG_REFRESH_TIMER = 0x01;// 刷新时间

        public void startTimer() {
            // 延时1000ms
            sendEmptyMessageDelayed(MSG_REFRESH_TIMER, 1000);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_REFRESH_TIMER:
                    refreshTimer();
                    // 继续刷新时间
                    startTimer();
                    break;
            }
        }
    }

    /**
     * 是否停止计算行驶里程与行驶时长
     */
    private void checkIsStopTimer() {
    }

    private void stopTimer() {
    }

    private void continueTimer() {
    }

    private void getCurrentOrder(boolean firstStart) {

    }

    /**
     * 初始化地图参数
     *
     * @param aMap 地图对象
     */
    private void initMapOptions(AMap aMap) {
        UiSettings settings = aMap.getUiSettings();
        // Hides the zoom buttons.
        settings.setZoomControlsEnabled(false);
        settings.setLogoPosition(-50);

        // Blue-dot location layer refreshing every 2000 ms, with the camera at zoom level 15.
        mLocationStyle = new MyLocationStyle();
        mLocationStyle.interval(2000);
        aMap.setMyLocationStyle(mLocationStyle);
        aMap.setMyLocationEnabled(true);
        //设置默认地图级数，叠加地图级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        //启动高频率的定位。
        if (null == mLocationClient) {
            // Fast client: Device_Sensors mode, a fix every 2000 ms and a 10000 ms HTTP timeout,
            // with the activity itself as listener, so fixes reach onLocationChanged.
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            mLocationOption.setInterval(2000);
            mLocationOption.setHttpTimeOut(10000);
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(this);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
        if (null == mNormalLocationClient) {
            // Second client in Hight_Accuracy mode every 5000 ms; its listener only accepts a fix
            // when the fast client has produced none for more than 5000 ms.
            AMapLocationClientOption mNormalLocationOption = new AMapLocationClientOption();
            mNormalLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mNormalLocationOption.setInterval(5000);
            mNormalLocationOption.setHttpTimeOut(10000);
            mNormalLocationClient = new AMapLocationClient(this);
            mNormalLocationClient.setLocationListener(new NormalAMapLocationListener());
            mNormalLocationClient.setLocationOption(mNormalLocationOption);
            mNormalLocationClient.startLocation();
        }
    }

    private void refreshDistance() {
    }

    private void refreshTimer() {

    }

    /**
     * 绘制上车点的Marker及路线
     */
    private void refreshMapMarketAndLine(AMap aMap) {
        // marker 对象
        final Marker snippetMaker;
        // Marker at the pickup coordinates, titled with addressName and with the full address in
        // parentheses as snippet.
        LatLng markPoint = new LatLng(startAddrLat, startAddrLng);
        String title = addressName;
        String snippet = "(" + address + ")";
        BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navigate_bubble_start));
        snippetMaker = aMap.addMarker(new MarkerOptions().icon(mBitmapDescriptor).position(markPoint).title(title).snippet(snippet));
        // The new marker is added before the old one is removed, so each call, including every
        // accepted location fix, leaves exactly one pickup marker.
        if (mStartPoint != null) {
            mStartPoint.remove();
        }
        mStartPoint = snippetMaker;
        //绘制路线
        List<LatLng> latLngList = new ArrayList<>();
        // The route is two fixed points and does not follow the current position.
        latLngList.add(new LatLng(39.977472, 116.312071));
        latLngList.add(new LatLng(39.97961939, 116.31201983));
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_alr));
        Polyline polyline = aMap.addPolyline(new PolylineOptions().setCustomTexture(bitmapDescriptor).addAll(latLngList).width(30.0F).color(Color.argb(255, 1, 1, 1)));
        // Same replace-then-remove pattern as the marker, keeping one textured polyline of width
        // 30.
        if (mPolyline != null) {
            mPolyline.remove();
        }
        mPolyline = polyline;
    }

    /**
     * 控件监听处理处
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Routes each registered view by id to its handler.
        if (v.getId() == R.id.tv_cancel_order) {
            //点击取消订单
            cancelOrder();
        } else if (v.getId() == R.id.iv_call) {
            //点击拨打电话
            callPhone();
        } else if (v.getId() == R.id.btn_navi) {
            //点击导航
            onNaviBtnClick();
        } else if (v.getId() == R.id.layout_timer) {
            //点击计时
            onTimerClick();
        } else if (R.id.tv_order_info_voice == v.getId()) {
            //播放订单语音
            startPlayVoice();
        }
    }

    private void onTimerClick() {
    }

    private void startPlayVoice() {
        // Posts the raw resource id under the tag "TAG_SIMULATION_ORDER_PLAY_SOUND", the same tag
        // used for the status sounds in updateOrderStatus.
        RxBus.getDefault().post(R.raw.simulation_tam, "TAG_SIMULATION_ORDER_PLAY_SOUND");
    }


    private void stopPlayVoice() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }


    /**
     * 拨打电话
     */
    private void callPhone() {
        ToastUtils.showShort("当前订单为模拟单，不可拨打电话");
    }

    /**
     * 点击导航
     */
    private void onNaviBtnClick() {
        // Navigation is only offered before the passenger boards: status 2 or 3 passes, while
        // GETON (4) or later gets the toast.
        if (orderStatus > ORDER_STATUS_DRIVER_GET_SADDR) {
            ToastUtils.showShort("该订单状态不可用，只能导航去接人");
            return;
        }
        // Fixed destination at the pickup coordinates; the start points are null.
        Poi poiInfo = new Poi("中关村公馆", new LatLng(39.9773503, 116.31214857), "");
        AmapNaviPage.getInstance().showRouteActivity(this,
                new AmapNaviParams(null, null, poiInfo, AmapNaviType.DRIVER), null);
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {

        // Cancelling needs confirmation: the positive button calls confirmCancelOrder, the
        // negative one only closes the dialog, and outside touches are ignored.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_message_warn_cancel_order)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmCancelOrder();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 确认取消订单
     */
    private void confirmCancelOrder() {
        //取消订单
        ToastUtils.showShort(R.string.cancel_succ);
        // Cancelling only shows the toast and closes the screen; orderStatus is not changed.
        finishAction();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed, so this screen is only left through cancelling or
            // settlement.
            case KeyEvent.KEYCODE_BACK:
                //处理返回键，将返回键忽略
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 底部大按钮滑动后，根据订单状态进行处理。
     */
    private void bottomBtnClick() {
        // Slides advance one step using the last known coordinates. For example, at GETON (4) a
        // slide calls updateOrderStatus(5, ...), which plays the end-trip sound and opens
        // settlement. At ARRIVED_NOPAY a slide goes straight to settlement, and other statuses are
        // ignored.
        switch (orderStatus) {
            case ORDER_STATUS_DRIVER_GET_ORDER:
                //到达接人地点
                updateOrderStatus(orderStatus + 1, mLastLon, mLastLat);
                break;
            case ORDER_STATUS_DRIVER_GET_SADDR:
                // 开始行程
                updateOrderStatus(orderStatus + 1, mLastLon, mLastLat);
                break;
            case ORDER_STATUS_GETON:
                // 完成行程
                updateOrderStatus(orderStatus + 1, mLastLon, mLastLat);
                break;
            case ORDER_STATUS_ARRIVED_NOPAY:
                //费用结算
                gotoSettlement();
                break;
            default:
                break;
        }

    }

    /**
     * 更新本地订单状态并改变显示状态。
     *
     * @param updateStatus 将要更新的订单状态。
     * @param lon          经度
     * @param lat          纬度
     */
    private void updateOrderStatus(final int updateStatus, final double lon, final double lat) {
        // Assigned first so the refreshView calls below read the new status.
        orderStatus = updateStatus;
        switch (orderStatus) {
            case ORDER_STATUS_DRIVER_GET_ORDER:
                refreshView();
                break;
            case ORDER_STATUS_DRIVER_GET_SADDR:
                RxBus.getDefault().post(R.raw.taxi_arrive_addr, "TAG_SIMULATION_ORDER_PLAY_SOUND");
                refreshView();
                break;
            case ORDER_STATUS_GETON:
                RxBus.getDefault().post(R.raw.taxi_start_trip, "TAG_SIMULATION_ORDER_PLAY_SOUND");
                refreshView();
                // Boarding is when the distance records and the current order id are refreshed.
                addDistanceDao(lon, lat);
                addDistanceLocDao(lon, lat);
                refreshCurrentOrderId();
                break;
            case ORDER_STATUS_ARRIVED_NOPAY:
                // Goes to settlement without refreshView, because gotoSettlement calls
                // finishAction.
                RxBus.getDefault().post(R.raw.taxi_end_trip, "TAG_SIMULATION_ORDER_PLAY_SOUND");
                addDistanceLocDao(lon, lat);
                gotoSettlement();
                break;
            default:
                break;
        }

    }

    /**
     * Reads the int "priceflag" from a JSON string. Any exception, such as malformed JSON or a
     * missing or non-integer key, is printed and the default 1 is returned.
     */
    private int getPriceFlag(String localFenceStr) {
        int flag = 1;
        JSONObject object;
        try {
            object = new JSONObject(localFenceStr);
            flag = object.getInt("priceflag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    private void refreshCurrentOrderId() {
    }

    private void addDistanceDao(double lon, double lat) {
    }

    private void addDistanceLocDao(double lon, double lat) {
    }

    /**
     * 跳转到费用结算页面
     */
    private void gotoSettlement() {
        // Opens the settlement route, then calls finishAction.
        startActivityAction(new AI().ap("/simulationorder/TaxiSettlementSimulation"));
        finishAction();
    }

    /**
     * The observer's handler uses the main looper so onChange, which may build and show a dialog,
     * runs on the UI thread.
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            checkGPSIsOpen();
        }
    };

    /**
     * 根据当前订单状态，更新底部按钮的显示状态。
     */
    private void updateBtnState() {
        String[] orderStatusStr = getResources().getStringArray(R.array.city_taxi_btn_order_doing_status);
        // The status is the array index: status 2 reads element 2. If the array has no element at
        // that index, the title and button texts stay as they were.
        if (orderStatus >= orderStatusStr.length) {
            return;
        }
        String btnStr = orderStatusStr[orderStatus];
        mBinding.tvTitle.setText(btnStr);
        mBinding.btnBottom.setCoverText(btnStr);
        mBinding.tvOrderSaddr.setText(addressName);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            // Only error code 0 counts as a fix: it updates the shared position and timestamp,
            // redraws the map, and refreshes distance and timer state. Failures are just logged.
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                mLastLat = aMapLocation.getLatitude();
                mLastLon = aMapLocation.getLongitude();
                mLastAddr = aMapLocation.getAddress();
                mLastLocationTime = SystemClock.elapsedRealtime();
                refreshMapMarketAndLine(aMap);
                refreshDistance();
                //是否停止时长计算
                checkIsStopTimer();
            } else {
                Log.d("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }

    class NormalAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation && null != aMapLocation) {
                // Example: a fast fix at elapsedRealtime 10000 and a normal fix at 13000 give
                // 3000, not above 5000, so the normal fix is dropped. It is used only while the
                // fast client is silent.
                if (null != aMapLocation && aMapLocation.getErrorCode() == 0 && SystemClock.elapsedRealtime() - mLastLocationTime > 5000) {
                    mLastLat = aMapLocation.getLatitude();
                    mLastLon = aMapLocation.getLongitude();
                    mLastAddr = aMapLocation.getAddress();
                    mLastLocationTime = SystemClock.elapsedRealtime();
                    refreshMapMarketAndLine(aMap);
                    refreshDistance();
                    //是否停止时长计算
                    checkIsStopTimer();
                }
            }
        }
    }

    /**
     * 检测GPS是否开启，未开启时弹出提示框
     */
    private void checkGPSIsOpen() {
        // Only the GPS provider counts; network-based location being on still brings up the
        // prompt.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showOpenGPSDialog();
        }
    }

    private void showOpenGPSDialog() {
        // checkGPSIsOpen runs from several places, so an already visible prompt is left as is.
        if (null != mOpenGpsDialog && mOpenGpsDialog.isShowing()) {
            //不处理。
            return;
        }
        mOpenGpsDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_open_gps_title)
                .setMessage(R.string.dialog_open_gps_message)
                .setPositiveButton(R.string.dialog_open_gps_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoOpenGPS();
                    }
                })
                .setNegativeButton(R.string.dialog_open_gps_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining re-checks at once, so while GPS is off the prompt reappears;
                        // enabling GPS is the only way to stop it.
                        dialog.dismiss();
                        checkGPSIsOpen();
                    }
                }).create();
        mOpenGpsDialog.setCanceledOnTouchOutside(false);
        mOpenGpsDialog.show();
    }

    private void gotoOpenGPS() {
        Intent open_gps_intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result code is not used; onActivityResult just re-checks GPS for this request code.
        startActivityForResult(open_gps_intent, REQUEST_CODE_OPEN_GPS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OPEN_GPS:
                checkGPSIsOpen();
                break;
            default:
                break;
        }
    }

    private void showOrderCanceledDialog() {
    }

    private void startTimer(boolean first) {
    }

    private void saveErrorLog(String errorCont) {
    }

    @Override
    public void slideRestart() {

    }

}
