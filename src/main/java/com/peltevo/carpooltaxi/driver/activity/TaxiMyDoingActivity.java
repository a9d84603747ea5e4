/*
 * Drives a taxi driver's in-progress city taxi order: it shows the order on an AMap map and moves
 * it through its statuses with a slide button, cancel, transfer and navigation actions. onCreate
 * reads the driver's track service and terminal ids, wires the views and the map, and fetches the
 * current order. When that order arrives, startRefreshData starts a one-second ticker that polls
 * order details, GPS state, recording and track distance. The order lives in mCityTaxiOrder, which
 * refreshView, the click handlers, push handling and every network callback read and replace.
 * Ending a trip runs getDistance, then getDrivingDistance, then updateOrderStatus to status 5,
 * then gotoSettlement, which opens a settlement screen and finishes.
 */
package com.peltevo.carpooltaxi.driver.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.rxbus.RxBus;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.widget.SlideButton;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.BaseActivity;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.WaitingTask;
import com.peltevo.carpooltaxi.driver.WebViewActivity;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderInfo;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.db.CityTaxiDistance;
import com.peltevo.carpooltaxi.driver.db.CityTaxiOrderLoc;
import com.peltevo.carpooltaxi.driver.dialog.CancelOrderDriverDialog;
import com.peltevo.carpooltaxi.driver.dialog.CancelOrderPassengerDialog;
import com.peltevo.carpooltaxi.driver.dialog.QueueDriverListDialog;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.service.RecordeService;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.MediaPlayerManager;
import com.peltevo.carpooltaxi.driver.util.TaxiDistanceManager;
import com.peltevo.carpooltaxi.driver.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.core.TrackDistanceBean;
import net.calronix.lazy.repository.net.DownloadUtil;
import net.calronix.lazy.repository.net.NetRepository;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.CancelOrderBean;
import net.calronix.lazy.repository.net.dto.DriverCancelOrderTipBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;
import net.calronix.lazy.repository.net.dto.QueueDriverListBean;
import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.repository.net.dto.greendao.SlowSpeedTimeBean;
import net.calronix.lazy.repository.net.dto.greendao.SlowSpeedTimeBeanDao;
import net.calronix.lazy.repository.net.dto.rxbus.CurrentLocationEvent;
import net.calronix.lazy.repository.net.dto.rxbus.RxDistanceCalculationEvent;
import net.calronix.lazy.repository.net.interfaces.DownloadListener;
import net.calronix.lazy.repository.utils.ThreadPoolUtil;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.DateUtils;
import net.calronix.lazy.utils.FileUtils;
import net.calronix.lazy.utils.NetUtils;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_ARRIVED_NOPAY;
import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_DRIVER_CANCEL;
import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_DRIVER_GET_SADDR;
import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_GETON;
import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_PASSAGER_CANCEL;
import static com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList.CityTaxiOrder.ORDER_STATUS_PLAT_CANCEL;

/**
 * 描述：出租车-我的行程
 */
public class TaxiMyDoingActivity extends BaseActivity implements View.OnClickListener, SlideButton.SlideListener {
    /**
     * Request code for the system location settings screen; onActivityResult checks GPS again when
     * that screen returns with this code.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 10000;

    public static final String LOG_TAG = TaxiMyDoingActivity.class.getSimpleName();

    private TextView mTvTitle;
    private TextView tvDebug;
    /**
     * Turned on and off by two title taps within one second; while true, each location event
     * appends the coordinates to tvDebug.
     */
    private boolean isDebug;
    private TextView mTvDistanceCount;
    private TextView mBtnNavi;
    private TextView mTvName;
    private TextView mTvOrderSaddr;
    private TextView mTvOrderInfoVoice;
    private ImageView mIvCall;
    private LocationManager mLocationManager;
    private SlideButton mBtnBottom;
    private AlertDialog mOpenGpsDialog;
    private TextView mTvTransferOut;
    private TextView mTvCancelOrder;

    private MapView mMapView = null;
    private AMap aMap;
    private MyLocationStyle mLocationStyle; //定位蓝点样式类
    private AMapLocationClient mNormalLocationClient;
    /**
     * Latest known driver position, seeded from the cached location in onCreate and refreshed by
     * the RxBus location event and every second tick of the ticker; status updates and route
     * searches send these values.
     */
    private double mLastLat = 0, mLastLon = 0;

    /**
     * Trip distance shown in mTvDistanceCount and sent with status updates; getDistance sets it
     * from the track service, or updateOrderStatus and updateDistanceView set it from the local
     * distance record when the new calculation mode is off.
     */
    private int mDistance = 0;
    /**
     * Pickup and drop-off markers are created once, on the first refresh that has non-zero
     * coordinates, and are not moved afterwards.
     */
    private Marker startMarker;
    private Marker endMarker;

    /**
     * Route line currently on the map; each redraw adds the new line before removing this one, so
     * the old line stays until the new one exists.
     */
    private Polyline mPolyline;

    /**
     * Bubble marker at the actual start point; replaced on each refresh in the map branch that
     * draws the stored track.
     */
    private Marker mStartPoint;

    /**
     * Order being served; null until getCurrentOrder succeeds, then replaced by polled order info,
     * an adopted transfer order, or the status-update result.
     */
    private CityTaxiOrderList.CityTaxiOrder mCityTaxiOrder;
    /**
     * Subscription of the one-second refresh ticker; startRefreshData creates it once and
     * onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * True while a status-update request is in flight, so repeated slides or dialog buttons cannot
     * send a second update before the first answers.
     */
    private boolean isUpdateOrderStatus = false;
    private long lastClickMap;
    /**
     * Route search client, created on first use together with its listener and then reused for
     * every driving-distance query.
     */
    private RouteSearch routeSearch;
    private Gson mGson = new Gson();
    private UserBean userBean;
    /**
     * Service and terminal ids for the track service, read from the user data; getDistance sends
     * them, and updateCurrentOrder finishes the page when either is zero.
     */
    private long serviceId;//服务id
    private long terminalId;//终端id
    private MaterialDialog getDistanceFailDialog;
    private CancelOrderDriverDialog mCancelOrderDriverDialog;
    /**
     * Cancel warning text from the first cancel request; a confirming second request only cancels
     * for real when it returns the same text.
     */
    private String cancelOrderTip;
    private AlertDialog mOrderCanceledDialog;
    private CancelOrderPassengerDialog mCancelOrderPassengerDialog;
    private MaterialDialog bonusDescDialog;
    private QueueDriverListDialog mQueueDriverListDialog;
    /**
     * Order carried by a transfer push, held while the transfer tip screen is open; the RxBus
     * callback for that screen's close either adopts it or finishes the page.
     */
    private CityTaxiOrderList.CityTaxiOrder newOrder;
    /**
     * GPS状态监听
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            checkGPSIsOpen();
        }
    };
    /**
     * Time of the last title tap; used to detect a second tap within one second.
     */
    private long lastClickTitleTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.mainInverseTheme);
        setContentView(R.layout.activity_taxi_my_doing);

        userBean = NetAdapter.getUserBean(this);
        serviceId = userBean.getAmap_sid();
        terminalId = userBean.getAmap_tid();

        // Without valid track ids the distance queries cannot work, so the error is reported and
        // the page closes; finish() only schedules closing, so the rest of onCreate still runs.
        if (!NetAdapter.isGoneView() && (serviceId <= 0 || terminalId <= 0)) {
            ToastUtils.showShort("订单数据错误");
            MobclickAgent.reportError(AppUtils.getApp(), "终端id错误：TaxiMyDoingActivity onCreate \nDriverId = " +
                    AppUtils.getApp().getValue("driverid", "") + " \nserviceId = " +
                    userBean.getAmap_sid() + " \nterminalId = " + userBean.getAmap_tid() + " \ntime = " + DateUtils.dateFormat(System.currentTimeMillis(),
                    "yyyy-MM-dd HH:mm:ss"));
            finish();
        }

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setOnClickListener(this);
        tvDebug = findViewById(R.id.tv_debug);
        mTvCancelOrder = findViewById(R.id.tv_cancel_order);
        mTvCancelOrder.setOnClickListener(this);
        mTvDistanceCount = findViewById(R.id.tv_distance_count);
        mTvName = findViewById(R.id.tv_name);
        mTvOrderSaddr = findViewById(R.id.tv_order_saddr);
        mTvOrderInfoVoice = findViewById(R.id.tv_order_info_voice);
        mTvOrderInfoVoice.setOnClickListener(this);
        mIvCall = findViewById(R.id.iv_call);
        mBtnNavi = findViewById(R.id.btn_navi);
        mIvCall.setOnClickListener(this);
        findViewById(R.id.ll_msg).setOnClickListener(this);
        // The isGoneView switch also hides the transfer button and selects the old distance mode
        // further down, so this one flag changes several features at once.
        if (NetAdapter.isGoneView()) {
            findViewById(R.id.ll_msg).setVisibility(View.GONE);
        }
        mBtnNavi.setOnClickListener(this);
        mBtnBottom = findViewById(R.id.btn_bottom);
        mBtnBottom.setOnSlideListner(this);

        mTvTransferOut = findViewById(R.id.tv_transfer_out);
        mTvTransferOut.setOnClickListener(this);

        /** 地图 */
        mMapView = findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap; onResume, onPause and
        // onDestroy below forward the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        initMapOptions(aMap);

        // No order is loaded yet at this point, so this call does nothing visible; the real
        // refresh happens when getCurrentOrder succeeds.
        refreshView();
        getCurrentOrder(true);

        // 注册GPS状态监听
        Uri uriGPS = Settings.Secure
                .getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // Watches the secure setting for allowed location providers; the observer is unregistered
        // in onDestroy.
        getContentResolver().registerContentObserver(uriGPS, false, mGpsMonitor);
        checkGPSIsOpen();
        initRxbus();

        // Starts from the last cached location so status updates sent before the first location
        // event do not carry zeros, unless nothing has been cached yet.
        CurrentLocationEvent currentLocationEvent = AppUtils.getApp().getValue("TAG_LOCATION_CURRENT", new CurrentLocationEvent());
        mLastLat = currentLocationEvent.getLatitude();
        mLastLon = currentLocationEvent.getLongitude();

    }

    private void startRecord() {
        // Recording starts only for an order with a positive id and a status below ARRIVED_NOPAY;
        // the ticker calls this every five seconds, so the service keeps getting start intents
        // while the order is active.
        if (mCityTaxiOrder != null && (mCityTaxiOrder.id>0&&mCityTaxiOrder.status <ORDER_STATUS_ARRIVED_NOPAY) ) {
            Intent recordIntent = new Intent(this, RecordeService.class);
            recordIntent.putExtra("isStart", true);
            recordIntent.putExtra("orderId", mCityTaxiOrder.id);
            startService(recordIntent);
        }
    }

    /**
     * Sends a stop intent even when no order is loaded, without an order id in that case.
     */
    private void stopRecord() {
        Intent recordIntent = new Intent(this, RecordeService.class);
        recordIntent.putExtra("isStart", false);
        if (mCityTaxiOrder != null) {
            recordIntent.putExtra("orderId", mCityTaxiOrder.id);
        }
        startService(recordIntent);
    }

    private void initRxbus() {
        // Fired when the transfer tip screen closes. With a pending order that has the same id but
        // another driver, the order left this driver, so the page closes; otherwise the pending
        // order becomes the current one. With no pending order the page closes.
        RxBus.getDefault().subscribe(this, "TRANSFER_OUT_TIP_DIALOG_ACTIVITY_FINISH", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean aBoolean) {
                if (newOrder != null) {
                    Log.d("dddddd", "Thread name = " + Thread.currentThread().getName());
                    Log.d("dddddd", "newOrder.id = " + newOrder.id
                    + " newOrder.driverid = " + newOrder.driverid);
                    Log.d("dddddd", "oldOrder.id = " + mCityTaxiOrder.id
                            + " oldOrder.driverid = " + mCityTaxiOrder.driverid);
                    // Compares driver ids with equals, so driverid of the current order must be
                    // non-null here.
                    if (mCityTaxiOrder.id == newOrder.id && !mCityTaxiOrder.driverid.equals(newOrder.driverid)) {
                        finish();
                    }else {
                        mCityTaxiOrder = newOrder;
                        refreshView();
                        newOrder = null;
                    }
                }else {
                    finish();
                }
            }
        });
        // Keeps the last position current between the ticker's two-second reads and appends it to
        // the debug view when that is on.
        RxBus.getDefault().subscribe(this, "TAG_LOCATION_CURRENT", new RxBus.Callback<CurrentLocationEvent>() {
            @Override
            public void onEvent(CurrentLocationEvent currentLocationEvent) {
                mLastLat = currentLocationEvent.getLatitude();
                mLastLon = currentLocationEvent.getLongitude();
                debug();
            }
        });
    }

    private void debug() {
        if (!isDebug) {
            return;
        }
        tvDebug.append(String.format("lat: %s  lng : %s\n", mLastLat, mLastLon));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A push arrives with its PushResultBean under "data"; any other new intent reloads
            // the order from the server. If handling the push throws, the order is reloaded as a
            // fallback.
            if (intent != null && intent.hasExtra("data")) {
                PushResultBean data = (PushResultBean) intent.getSerializableExtra("data");
                onNewPushArrive(data);
            } else {
                refreshView();
                getCurrentOrder(true);
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, e.getMessage() + "");
            getCurrentOrder(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onStop() {
        // Closes any wait dialog and stops voice playback when the page leaves the screen, so a
        // spinner or a voice note does not outlive it.
        WaitingTask.closeDialog();
        MediaPlayerManager.getInstance().stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops recording for the order, saves the current order, stops the ticker and tells the
        // distance calculator to stop for this order before the page goes.
        stopRecord();
        mMapView.onDestroy();
        if (null != mNormalLocationClient) {
            mNormalLocationClient.stopLocation();
            mNormalLocationClient.onDestroy();
        }
        // With a null argument, updateCurrentOrder stores mCityTaxiOrder as it stands.
        updateCurrentOrder(null);
        mNormalLocationClient = null;
        if (disposable != null) {
            disposable.dispose();
        }
        if (mCityTaxiOrder != null) {
            RxDistanceCalculationEvent event = new RxDistanceCalculationEvent();
            event.setOrderId(mCityTaxiOrder.id);
            event.setStart(false);
            RxBus.getDefault().post(event, "RX_TAG_START_DISTANCE_CALCULATION");
        }
        getContentResolver().unregisterContentObserver(mGpsMonitor);
        // Drops both RxBus subscriptions made in initRxbus, so no callback reaches a destroyed
        // page.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onNewPushArrive(PushResultBean data) {
        // Pushes that are not city taxi pushes, or that carry no parsable order, are ignored.
        if (data.citytaxi <= 0) {
            return;
        }
        CityTaxiOrderList.CityTaxiOrder newOrder = App.getInstance().getBeanFromJson(data.parameter, CityTaxiOrderList.CityTaxiOrder.class);
        if (newOrder == null) {
            return;
        }
        // A push for another order id, or for this order under another driver, means a transfer:
        // the tip screen is shown and the push is not processed further here. The first case shows
        // the new order's phone and its previous driver's details; the second shows no new phone
        // and the new driver's details.
        if (mCityTaxiOrder != null) {
            if (mCityTaxiOrder.id != newOrder.id) {
                showTransferOutTipDialog(newOrder, newOrder.phone, mCityTaxiOrder.phone, newOrder.predrivername,newOrder.precarnum, newOrder.predriverindex);
                return;
            } else if (!mCityTaxiOrder.driverid.equals(newOrder.driverid)) {
                showTransferOutTipDialog(newOrder, "", mCityTaxiOrder.phone, newOrder.drivername, newOrder.carnum, newOrder.driverindex);
                return;
            }
        }

        // Redraws from the current order, not from the pushed one; the pushed order is only used
        // for the cancel check below.
        refreshView();

        // Reasons 7, 8 and 9 all lead to the same cancel dialog, which itself checks that the ids
        // match and picks the text from the pushed status.
        switch (data.reason) {
            case 7:
                showOrderCanceledDialog(newOrder);
                break;
            case 8:
                showOrderCanceledDialog(newOrder);
                break;
            case 9:
                showOrderCanceledDialog(newOrder);
                break;
            default:
                break;
        }
    }

    private void refreshView() {
        updateBtnState();
        if (mCityTaxiOrder != null) {
            // The transfer button is offered only before the passenger boards, for orders from a
            // queue zone, and only when isGoneView is false.
            if (!NetAdapter.isGoneView() && mCityTaxiOrder.status < ORDER_STATUS_GETON && mCityTaxiOrder.queue_zone_id > 0) {
                mTvTransferOut.setVisibility(View.VISIBLE);
            } else {
                mTvTransferOut.setVisibility(View.GONE);
            }
            refreshMapMarketAndLine(aMap, mCityTaxiOrder);
            mTvName.setText(Utils.getShowPhoneLastNum(mCityTaxiOrder.phone));
            // For order types 3 and 4 the voice-note button replaces the pickup address line.
            if (mCityTaxiOrder.orderType == 3 || mCityTaxiOrder.orderType == 4) {
                mTvOrderSaddr.setVisibility(View.GONE);
                mTvOrderInfoVoice.setVisibility(View.VISIBLE);
            } else {
                mTvOrderSaddr.setVisibility(View.VISIBLE);
                mTvOrderInfoVoice.setVisibility(View.GONE);
            }

            // While the passenger is aboard, each refresh posts a start event to the distance
            // calculator with the real start point and boarding time; refreshView runs often, so
            // this event is posted repeatedly.
            switch (mCityTaxiOrder.status) {
                case 4://已上车
                    mTvTransferOut.setVisibility(View.GONE);
                    mBtnNavi.setText("导航至终点");
                    RxDistanceCalculationEvent event = new RxDistanceCalculationEvent();
                    event.setOrderId(mCityTaxiOrder.id);
                    event.setStart(mCityTaxiOrder.status == ORDER_STATUS_GETON);
                    event.setStartLatitude(mCityTaxiOrder.realStartAddrLat);
                    event.setStartLongitude(mCityTaxiOrder.realStartAddrLng);
                    // If getonTime is missing or not in the "yyyy-MM-dd HH:mm:ss" form, the
                    // exception is ignored and the event goes without a start time.
                    try {
                        event.setStartTime(DateUtils.dataStrToLong(mCityTaxiOrder.getonTime,
                                "yyyy-MM-dd HH:mm:ss"));
                    } catch (Exception ignore) {
                    }
                    RxBus.getDefault().post(event, "RX_TAG_START_DISTANCE_CALCULATION");
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void slideOver() {
        // A completed slide acts like a button press for the current status.
        bottomBtnClick();
    }

    @Override
    public void slideRestart() {

    }

    /**
     * 初始化地图
     */
    private void initMapOptions(AMap aMap) {
        //缩放级别设为15
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
        UiSettings uiSettings = aMap.getUiSettings();//实例化UiSettings类
        //设置隐藏缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(-50);
        mLocationStyle = new MyLocationStyle();
        mLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(mLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Only records the time of the last map tap.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                lastClickMap = System.currentTimeMillis();
            }
        });

        aMap.getUiSettings().setMyLocationButtonEnabled(true);
    }

    /**
     * 绘制map更新marker 以及 line
     */

    private void refreshMapMarketAndLine(AMap aMap, CityTaxiOrderList.CityTaxiOrder item) {
        if (item == null) {
            return;
        }
        UserBean userBean = NetAdapter.getUserBean(this);
        // For drivers with jobflg 1 on orders of type 1, only the pickup and drop-off markers are
        // drawn and any route line is removed in the listed status ranges; every other order gets
        // a start bubble and a line through the stored track points.
        if (userBean.jobflg == 1 && item.orderType == 1) {

            if (item.startAddrLat != 0 && item.startAddrLng != 0) {
                LatLng tarketLatlng = new LatLng(item.startAddrLat, item.startAddrLng);
                if (null == startMarker) {
                    startMarker = addMarker(tarketLatlng, R.drawable.amap_start);
                }
            }

            if (item.endAddrLat != 0 && item.endAddrLng != 0) {
                LatLng tarketLatlng = new LatLng(item.endAddrLat, item.endAddrLng);
                if (null == endMarker) {
                    endMarker = addMarker(tarketLatlng, R.drawable.amap_end);
                }
            }

            if (mLastLat != 0 && mLastLat != 0) {
                LatLng carLatlng = new LatLng(mLastLat, mLastLon);
            }

            // Status equal to DRIVER_GET_SADDR, or at or above ARRIVED_NOPAY, leaves the existing
            // line in place.
            if (item.status < ORDER_STATUS_DRIVER_GET_SADDR) {
                if (mPolyline != null) {
                    mPolyline.remove();
                }

            } else if (item.status > ORDER_STATUS_DRIVER_GET_SADDR && item.status < ORDER_STATUS_ARRIVED_NOPAY) {

                if (mPolyline != null) {
                    mPolyline.remove();
                }
            }

        } else {
            // The bubble uses the real start coordinates, which may still be zero before the
            // passenger boards; the title falls back to startAddr when startAddrName is empty.
            LatLng markerOption = new LatLng(item.realStartAddrLat, item.realStartAddrLng);
            String title = TextUtils.isEmpty(item.startAddrName) ? item.startAddr : item.startAddrName;
            String snippet = "(" + item.startAddr + ")";

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_navigate_bubble_start));

            Marker selfMarker = aMap.addMarker(new MarkerOptions().icon(bitmap)
                    .position(markerOption).title(title).snippet(snippet));
            if (null != mStartPoint) {
                mStartPoint.remove();
            }
            mStartPoint = selfMarker;

            // The track comes from the points saved locally for this order; addDistanceLocDao
            // writes them at boarding and at the end of the trip.
            List<CityTaxiOrderLoc> list = CityTaxiOrderLoc.getItemsByOrderId(this, item.id);
            List<LatLng> latLngs = new ArrayList<>();
            for (CityTaxiOrderLoc loc : list) {
                latLngs.add(new LatLng(loc.lat, loc.lng));
            }
            BitmapDescriptor textureBitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.map_alr));
            Polyline line = aMap.addPolyline(new PolylineOptions().
                    setCustomTexture(textureBitmap)
                    .addAll(latLngs).width(30).color(Color.argb(255, 1, 1, 1)));
            // The new line is added first and the old one removed after, so the map is never left
            // without a line between the two steps.
            if (null != mPolyline) {
                mPolyline.remove();
            }
            mPolyline = line;
        }

    }

    /**
     * 添加标记
     */
    private Marker addMarker(LatLng tarketLatlng, int bitResource) {

        // Adds a marker with the given drawable at the point and returns it so the caller can keep
        // and later remove it.
        MarkerOptions options = new MarkerOptions();
        options.position(tarketLatlng);
        options.icon(BitmapDescriptorFactory
                .fromResource(bitResource));
        Marker mCarTargetMarker = aMap.addMarker(options);
        return mCarTargetMarker;
    }

    /**
     * 绘制车辆移动路线
     */

    private Polyline drawLinw(LatLng start, LatLng end) {
        if (start == null && end == null) {
            return null;
        }
        // Builds a two-point textured line from start to end, styled like the track line in
        // refreshMapMarketAndLine.
        List<LatLng> polylines = new ArrayList<>();
        polylines.add(start);
        polylines.add(end);
        PolylineOptions mPolylineOptions = new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.map_alr)).addAll(polylines)
                .width(30).color(Color.argb(255, 1, 1, 1));

        Polyline mPolyline = aMap.addPolyline(mPolylineOptions);
        return mPolyline;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_order:
                // The first cancel step asks the server for the warning text; cancelOrder(true)
                // runs only after the driver confirms it.
                cancelOrder(false);
                break;
            case R.id.iv_call:
                callPhone();
                break;
            case R.id.btn_navi:
                onNaviBtnClick();
                break;

            case R.id.ll_msg://联系用户
                // Opens the chat screen with the order id, passenger uid, status and phone;
                // nothing happens before an order is loaded.
                if (mCityTaxiOrder != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", mCityTaxiOrder.id);
                    bundle.putInt("uid", mCityTaxiOrder.uid);
                    bundle.putInt("orderStatus", mCityTaxiOrder.status);
                    bundle.putString("phone", mCityTaxiOrder.phone);
                    ARouter.getInstance().build("/app/Chat").
                            withBundle("bundle_key", bundle).navigation(this);
                }
                break;
            case R.id.tv_order_info_voice://播放语音
                startPlayVoice();
                break;
            case R.id.tv_title:
                long l = System.currentTimeMillis();
                // A second tap within 1000 ms toggles debug mode. The stored time resets to 0 so a
                // third quick tap starts a new pair instead of toggling again. Example: taps at 10
                // 000 and 10 600 ms toggle; a tap at 10 900 only records the time.
                if (l - lastClickTitleTime<1000){
                    isDebug = !isDebug;
                    if (isDebug){
                        tvDebug.setVisibility(View.VISIBLE);
                    }else {
                        tvDebug.setText("");
                        tvDebug.setVisibility(View.GONE);
                    }
                    lastClickTitleTime = 0;
                    return;
                }
                lastClickTitleTime = l;
                break;
            case R.id.tv_transfer_out:
                getDriverQueue();
                break;
        }
    }
    /**
     * 获取司机排队列表
     */
    private void getDriverQueue() {
        WaitingTask.showWait(this);
        NetRepository.getDriverQueue(null, new NetCallBackAdapter<BaseBean<QueueDriverListBean>>() {
            @Override
            public void onSuccess(BaseBean<QueueDriverListBean> netData) {
                super.onSuccess(netData);
                Gson gson = new Gson();
                // The list is converted to JSON and back to get typed QueueDriverListBean items
                // out of the generic response, then the current driver is removed so the driver
                // cannot pick themselves.
                List<QueueDriverListBean> driverList = gson.fromJson(gson.toJson(netData.getDataList()), new TypeToken<List<QueueDriverListBean>>(){}.getType());
                for (int i = 0; i < driverList.size(); i++) {
                    if (mCityTaxiOrder.driverid.equals("" + driverList.get(i).getDriverid())) {
                        driverList.remove(i);
                    }
                }
                // The wait dialog is closed in onAfterResponse, which runs on both success and
                // failure.
                showTransferOutDialog(driverList);
            }

            @Override
            public void onFail(BaseBean netData) {
                super.onFail(netData);
                ToastUtils.showShort(netData.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                WaitingTask.closeDialog();
            }
        });
    }

    private void showTransferOutDialog(List<QueueDriverListBean> driverList) {
        // Only one queue dialog at a time; a push showing the transfer tip dismisses it.
        if (mQueueDriverListDialog != null && mQueueDriverListDialog.isShowing()) {
            return;
        }
        mQueueDriverListDialog = new QueueDriverListDialog(this);
        mQueueDriverListDialog.setDriverList(driverList);
        mQueueDriverListDialog.setOnClickListener(new QueueDriverListDialog.ClickListener() {
            @Override
            public void noPassengerClick(QueueDriverListBean bean) {
                // The no-passenger choice hands the order to the next car in the queue; the other
                // choice swaps this order with the chosen driver using the passenger's uid.
                mQueueDriverListDialog.dismiss();
                moveOrderToNextCar();
            }

            @Override
            public void changeClick(QueueDriverListBean bean) {
                mQueueDriverListDialog.dismiss();
                driverChangeQueueOrder(bean.getDriverid(), mCityTaxiOrder.uid);
            }
        });
        mQueueDriverListDialog.show();
    }

    private void driverChangeQueueOrder(int driverid, int uid) {
        WaitingTask.showWait(this);
        NetRepository.driverChangeQueueOrder(null, driverid, uid, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean netData) {
                super.onSuccess(netData);
                ToastUtils.showShort(netData.getTip());
            }

            @Override
            public void onFail(BaseBean netData) {
                super.onFail(netData);
                ToastUtils.showShort(netData.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                WaitingTask.closeDialog();
            }
        });
    }

    private void moveOrderToNextCar() {
        WaitingTask.showWait(this);
        NetRepository.moveOrderToNextCar(null, mCityTaxiOrder.id + "", mCityTaxiOrder.driverid, new NetCallBackAdapter<BaseBean>() {
            @Override
            public void onSuccess(BaseBean netData) {
                // Once the order has moved to another car, this page has nothing left to serve and
                // closes.
                super.onSuccess(netData);
                ToastUtils.showShort(netData.getTip());
                finish();
            }

            @Override
            public void onFail(BaseBean netData) {
                super.onFail(netData);
                ToastUtils.showShort(netData.getTip());
            }

            @Override
            public void onAfterResponse() {
                super.onAfterResponse();
                WaitingTask.closeDialog();
            }
        });
    }

    private void showTransferOutTipDialog(CityTaxiOrderList.CityTaxiOrder newOrder, String newOrderPhone, String oldOrderPhone, String driverName,String licensePlate, String number) {
        Log.d("xxxxxx", "newOrder.id = " + newOrder.id
                + " newOrder.driverid = " + newOrder.driverid);
        Log.d("xxxxxx", "oldOrder.id = " + mCityTaxiOrder.id
                + " oldOrder.driverid = " + mCityTaxiOrder.driverid);
        // A queue dialog still open would conflict with the transfer, so it is closed first.
        if (mQueueDriverListDialog != null && mQueueDriverListDialog.isShowing()) {
            mQueueDriverListDialog.dismiss();
        }
        // Held until the tip screen closes; the RxBus callback in initRxbus then compares it with
        // the current order.
        this.newOrder = newOrder;

        Bundle bundle = new Bundle();
        bundle.putSerializable("newOrderPhone", newOrderPhone);
        bundle.putSerializable("oldOrderPhone", oldOrderPhone);
        bundle.putSerializable("driverName", driverName);
        bundle.putSerializable("licensePlate", licensePlate);
        bundle.putSerializable("number", number);
        ARouter.getInstance().build("/app/TransferOutTipDialog").
                withBundle("bundle_key", bundle).navigation();
    }

    //播放语音
    private void startPlayVoice() {
        // Only order types 3 and 4 carry a voice note in info.
        if (mCityTaxiOrder != null && (mCityTaxiOrder.orderType == 3 || mCityTaxiOrder.orderType == 4)) {
            playVoice(mCityTaxiOrder);
        }
    }

    // 拨打电话
    private void callPhone() {
        if (mCityTaxiOrder == null) {
            return;
        }
        App.getInstance().callPhone(this, mCityTaxiOrder.phone);
    }

    // 一键导航
    private void onNaviBtnClick() {
        if (mCityTaxiOrder == null) {
            return;
        }
        Poi end = new Poi(mCityTaxiOrder.startAddr, new LatLng(mCityTaxiOrder.startAddrLat,
                mCityTaxiOrder.startAddrLng), "");
        // Up to and including DRIVER_GET_SADDR the target is the pickup point; after it the target
        // is the drop-off point. A zero coordinate stops navigation with a toast asking the driver
        // to contact the passenger.
        if (mCityTaxiOrder.status <= ORDER_STATUS_DRIVER_GET_SADDR) {
            if (mCityTaxiOrder.startAddrLat == 0 || mCityTaxiOrder.startAddrLng == 0) {
                ToastUtils.showShort("没有上车地点，请及时联系乘客");
                return;
            }
            end = new Poi(mCityTaxiOrder.startAddr, new LatLng(mCityTaxiOrder.startAddrLat,
                    mCityTaxiOrder.startAddrLng), "");
        } else if (mCityTaxiOrder.status > ORDER_STATUS_DRIVER_GET_SADDR) {
            if (mCityTaxiOrder.endAddrLat == 0 || mCityTaxiOrder.endAddrLng == 0) {
                ToastUtils.showShort("没有下车地点，请及时联系乘客");
                return;
            }
            end = new Poi(mCityTaxiOrder.startAddr, new LatLng(mCityTaxiOrder.endAddrLat,
                    mCityTaxiOrder.endAddrLng), "");
        }
        // Starts the AMap driving route page with only the end point set.
        AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER);
        AmapNaviPage.getInstance().showRouteActivity(this, params, null);
    }

    private void cancelOrder(final boolean isConfirmCancel) {
        // Without an order there is nothing to cancel, so the page simply closes.
        if (mCityTaxiOrder == null) {
            finish();
            return;
        }
        WaitingTask.showWait(this);
        // Asks the server for the cancel warning; the actual cancel request is sent by
        // confirmCancelOrder.
        NetAdapter.driverCancelOrder(this, mCityTaxiOrder.id,
                new AsyncStringHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        ToastUtils.showShort("取消订单失败   " + responseString);
                        WaitingTask.closeDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        WaitingTask.closeDialog();
                        DriverCancelOrderTipBean bean = App.getInstance().
                                getBeanFromJson(responseString, DriverCancelOrderTipBean.class);
                        if (bean.isResultSuccess()) {
                            // The real cancel is sent only on the confirming call and only when
                            // the warning equals the one the driver saw. Example: the first call
                            // stores "fee applies"; a confirming call that gets "fee applies"
                            // again cancels, while a different text shows the dialog again with
                            // the new text.
                            if (isConfirmCancel && !StringUtils.isEmpty(cancelOrderTip) && cancelOrderTip.equals(bean.getContent())) { //保证第二次取消的内容与第一次一致
                                cancelOrderTip = null; //使用完就置为null
                                confirmCancelOrder(); //直接取消
                                return;
                            }
                            // Avoids stacking a second warning dialog over one already on screen.
                            if (mCancelOrderDriverDialog == null || !mCancelOrderDriverDialog.isShowing()) {
                                mCancelOrderDriverDialog = new CancelOrderDriverDialog(TaxiMyDoingActivity.this)
                                        .setTitle(bean.getTitle())
                                        .setContent(bean.getContent())
                                        .setConfirmOnClickListener(new CancelOrderDriverDialog.OnButtonClickListener() {
                                            @Override
                                            public void onClick(CancelOrderDriverDialog dialog) {
                                                dialog.dismiss();
                                                // Clearing the field lets the confirming call open a
                                                // new dialog if the text has changed.
                                                mCancelOrderDriverDialog = null;
                                                cancelOrder(true);
                                            }
                                        }).setCancelOnClickListener(new CancelOrderDriverDialog.OnButtonClickListener() {
                                            @Override
                                            public void onClick(CancelOrderDriverDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        }).setRuleOnClickListener(new CancelOrderDriverDialog.OnButtonClickListener() {
                                            @Override
                                            public void onClick(CancelOrderDriverDialog dialog) {
                                                WebViewActivity.openWebViewActivityWithUrl(TaxiMyDoingActivity.this, "http://rules.example/team/cancel_rule.htm");
                                            }
                                        });
                                mCancelOrderDriverDialog.show();
                            }

                            // Stored after the dialog is built, so the confirming call compares
                            // against exactly the text the driver saw.
                            cancelOrderTip = bean.getContent(); //取消前提示的内容

                        } else {
                            ToastUtils.showShort("取消订单失败,请重试");
                        }
                    }
                });
    }

    private void confirmCancelOrder() {
        WaitingTask.showWait(this);
        NetAdapter.cityTaxiCancelOrder(this, mCityTaxiOrder.id, null, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                CPDUtil.toastUser(TaxiMyDoingActivity.this, R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                WaitingTask.closeDialog();
                CancelOrderBean bean = App.getInstance().getBeanFromJson(
                        responseString, CancelOrderBean.class);
                if (bean.isResultSuccess()) {
                    CPDUtil.toastUser(TaxiMyDoingActivity.this, R.string.cancel_succ);
                    // A non-empty stop voice means the cancel carries a penalty stop: the text is
                    // spoken, the driver state is set to 0 and other listeners are told through
                    // RX_TAG_DRIVER_PENALTY_STOP.
                    if (!StringUtils.isEmpty(bean.getStop_voice())) {
                        App.getInstance().addTextAsTts(TaxiMyDoingActivity.this, bean.getStop_voice());
                        App.getInstance().setDriverState(0);
                        RxBus.getDefault().post(true, "RX_TAG_DRIVER_PENALTY_STOP");
                    }
                    // After a successful cancel the page closes whether or not there was a
                    // penalty.
                    finish();
                } else {
                    CPDUtil.toastUser(TaxiMyDoingActivity.this, bean.getShowTip(TaxiMyDoingActivity.this));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the page closes only through the code's own finish calls.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void bottomBtnClick() {
        if (mCityTaxiOrder == null) {
            return;
        }

        // Moves the order one step: status 2 to 3, 3 to 4, 4 to 5, and 5 opens settlement. Other
        // statuses do nothing.
        switch (mCityTaxiOrder.status) {
            case 2://接单
                updateOrderStatus(mCityTaxiOrder, 0, 3, mLastLon, mLastLat);
                break;
            case 3://到达上车点
                updateOrderStatus(mCityTaxiOrder, 0, 4, mLastLon, mLastLat);
                break;
            case 4://已上车
                // In the new distance mode, ending the trip first fetches the track distance; that
                // chain ends in updateOrderStatus with status 5.
                if (!NetAdapter.isGoneView() && AppUtils.getApp().getValue("isNewCalculateDistance", false)) {
                    getDistance(true, false, userBean.getMapmatch());
                }else{
                    updateOrderStatus(mCityTaxiOrder, 0, 5, mLastLon, mLastLat);
                }
                break;
            case 5://订单结束去结算
                gotoSettlement(mCityTaxiOrder);
                break;
            default:
                break;
        }
    }

    /**
     * 更新订单状态
     */
    private void updateOrderStatus(final CityTaxiOrderList.CityTaxiOrder item, int drivingDistance, final int status,
                                   final double lon, final double lat) {
        Log.d(LOG_TAG, "mDistance = " + mDistance + "  drivingDistance = " + drivingDistance);
        // While a status request is running, further calls return at once; both callbacks clear
        // the flag again.
        if (isUpdateOrderStatus) {
            return;
        }
        isUpdateOrderStatus = true;

        int waitTime = 0;
        int slowSpeedTime = 0;

        // The local distance record written at boarding supplies wait time, local slow-speed time
        // and, in the old mode, the distance itself.
        CityTaxiDistance distance = CityTaxiDistance.getByOrderId(this, item.id);
        if (distance != null) {
            // Reaching ARRIVED_NOPAY closes the slow-speed interval still open in
            // TaxiDistanceManager before the times are read.
            if (status == ORDER_STATUS_ARRIVED_NOPAY) {
                TaxiDistanceManager.finishSlowSpeedTime();
            }
            if (NetAdapter.isGoneView() || !AppUtils.getApp().getValue("isNewCalculateDistance", false))
                mDistance = (int) distance.amapDistance;
            waitTime += distance.waitTime;
            slowSpeedTime += distance.slowSpeedTime;
        }
        // 低速时间优先使用缓存中的
        SlowSpeedTimeBean item2 = AppUtils.getApp().getValue(
                "CURRENT_ORDER_SLOW_SPEED_TIME" + mCityTaxiOrder.id, new SlowSpeedTimeBean());
        if (item2 == null || item2.getOrderId() == 0 || item2.getTime() == 0) {
            List<SlowSpeedTimeBean> slowSpeedTimeBeans = App.getInstance().getDaoSession().getSlowSpeedTimeBeanDao().queryBuilder().
                    where(SlowSpeedTimeBeanDao.Properties.OrderId.eq(mCityTaxiOrder.id)).list();
            if (slowSpeedTimeBeans != null && slowSpeedTimeBeans.size() > 0) {
                item2 = slowSpeedTimeBeans.get(0);
            }
        }
        final int slowSpeedTimeNew = item2 == null ? 0 : (int) item2.getTime();
        final int orderWaitTime = waitTime;

        WaitingTask.showWait(TaxiMyDoingActivity.this);
        // Sends both the local slow-speed time and the cached or stored one, along with the two
        // distances and the wait time.
        NetAdapter.cityTaxiUpdateOrderStatus(this, item.id, status, lon, lat, mDistance, drivingDistance,
                waitTime, slowSpeedTime, slowSpeedTimeNew, new AsyncStringHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        ToastUtils.showShort(R.string.retry_network_connect);
                        WaitingTask.closeDialog();
                        isUpdateOrderStatus = false;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        isUpdateOrderStatus = false;
                        WaitingTask.closeDialog();
                        BaseBean bean = App.getInstance().getBeanFromJson(
                                responseString, BaseBean.class);
                        // An unparsable response is reported with the driver, order, location,
                        // network and foreground state, and nothing changes locally.
                        if (bean == null) {
                            MobclickAgent.reportError(AppUtils.getApp(), "更新订单状态失败：TaxiMyDoingActivity updateOrderStatus \nDriverId = " +
                                    AppUtils.getApp().getValue("driverid", "") + " \norderId = " + mCityTaxiOrder.id +
                                    " \nmLastLat = " + mLastLat + " \nmLastLon = " + mLastLon + " \nErrorCode = " + statusCode + " \n是否在前台 = " +
                                            App.getInstance().isCurrentRunningForeground() + " \n是否有网 = " + NetUtils.isNetWorkAvailable(App.getInstance()) +
                                            " \ntime = " + DateUtils.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            ToastUtils.showShort(R.string.retry_network_connect);
                            return;
                        }

                        // The server's tip is shown whether or not the update succeeded.
                        CPDUtil.toastUser(TaxiMyDoingActivity.this, bean.getShowTip(TaxiMyDoingActivity.this));
                        if (bean.isResultSuccess()) {
                            // The local order only takes the new status and figures after the
                            // server accepts them, then it is saved to app storage.
                            item.status = status;
                            item.distance = mDistance;
                            item.waitTime = orderWaitTime;
                            item.slowSpeedTime = slowSpeedTimeNew;
                            updateCurrentOrder(item);
                            switch (item.status) {
                                case 2://接单
                                    refreshView();
                                    break;
                                case 3://到达
                                    App.getInstance().addTextAsTts(getApplicationContext(), "到达指定地点请及时联系乘客上车");
                                    refreshView();
                                    break;
                                case 4://乘客上车
                                    App.getInstance().addTextAsTts(getApplicationContext(), "行程已开始，请提醒乘客系好安全带，为保障司乘安全录音功能已开启");
                                    // The boarding point becomes the real start; the distance
                                    // record and the first track point written here are what later
                                    // updates and the map read for this order.
                                    item.realStartAddrLng = lon;
                                    item.realStartAddrLat = lat;
                                    refreshView();
                                    addDistanceDao(item, lon, lat);
                                    addDistanceLocDao(item, lon, lat);
                                    break;

                                case 5:
                                    App.getInstance().addTextAsTts(getApplicationContext(), "行程已结束，请提醒乘客下车前支付，带好随身物品，开门注意后方来车");
                                    // The view is refreshed before the real end point and price
                                    // flag are set; those are used by the settlement screen opened
                                    // below.
                                    refreshView();
                                    item.realEndAddrLng = lon;
                                    item.realEndAddrLat = lat;
                                    // A priceflag of 2 in the response sends the driver to custom
                                    // settlement; a missing or unreadable flag counts as 1.
                                    item.priceflag = getPriceFlag(responseString);
                                    addDistanceLocDao(item, lon, lat);
                                    App.getInstance().finishCityTaxiOrder();
                                    gotoSettlement(item);
                                    break;
                            }
                        }

                    }
                });
    }


    /**
     * 获得行驶距离
     *
     * @param isEnd 是否为结束行程时获取
     */
    private void getDistance(boolean isEnd, boolean isConfirm, int mapmatch) {
        // The wait dialog is shown only when ending the trip; ticker polls run silently.
        if (isEnd) {
            WaitingTask.showWait(this);
        }
        // The query uses the order's track id plus denoise, threshold, recoup and gap settings
        // from the user data; mapmatch comes from the caller so a retry can switch it.
        NetRepository.getDistance(null, serviceId, terminalId, mCityTaxiOrder.amap_trid, "denoise="
                        + userBean.getDenoise() + ",mapmatch=" + mapmatch + ",attribute=0,threshold=" + userBean.getThreshold()
                        + ",mode=driving",
                userBean.getRecoup(), userBean.getGap(), new NetCallBackAdapter<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        super.onSuccess(jsonObject);
                        // A response without errcode does nothing beyond closing the wait dialog
                        // in onAfterResponse.
                        if (jsonObject.has("errcode")) {
                            int errcode = jsonObject.get("errcode").getAsInt();
                            if (errcode == 10000) {
                                if (jsonObject.has("data")) {
                                    TrackDistanceBean.Track track = null;
                                    TrackDistanceBean trackDistanceBean = mGson.fromJson(jsonObject.get("data"), TrackDistanceBean.class);

                                    // Only the first track is read, and a zero distance does not
                                    // replace a value already held, so a poll with no distance
                                    // keeps the last one shown.
                                    if (trackDistanceBean != null && trackDistanceBean.getTracks() != null && trackDistanceBean.getTracks().size() > 0) {
                                        track = trackDistanceBean.getTracks().get(0);

                                        int distance = track.getDistance();
                                        if (distance > 0) {
                                            mDistance = distance;
                                        }

                                        mTvDistanceCount.setText(getString(R.string.taxi_settlement_item_distance,
                                                CPDUtil.mToKm(mDistance)));
                                        Log.d(LOG_TAG, "getDistance onSuccess = " + track.getDistance());
                                    }
                                }
                                // At the end of a trip a positive distance, or a second attempt,
                                // goes on to route search. A zero distance on the first attempt
                                // retries once with the other mapmatch value and isConfirm true.
                                // Example: mapmatch 1 gives 0, so it retries with 0; if that also
                                // gives 0, isConfirm makes it go on to route search.
                                if (isEnd) {
                                    if (mDistance > 0 || isConfirm) {
                                        getDrivingDistance(mCityTaxiOrder.realStartAddrLat, mCityTaxiOrder.realStartAddrLng, mLastLat, mLastLon);
                                    } else if (userBean.getMapmatch() == 1) {
                                        // 距离为0时换用另一种纠偏方式重新获取
                                        getDistance(isEnd, true, 0);
                                    } else {
                                        getDistance(isEnd, true, 1);
                                    }
                                }
                            } else {
                                // Any other errcode skips the distance retry and goes straight to
                                // route search at the end of a trip.
                                if (isEnd) {
                                    getDrivingDistance(mCityTaxiOrder.realStartAddrLat, mCityTaxiOrder.realStartAddrLng, mLastLat, mLastLon);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseBean baseBean) {
                        super.onFail(baseBean);
                        // Failures of ticker polls are ignored; only an end-of-trip request offers
                        // the choice to finish anyway or retry.
                        if (isEnd) {
                            if (getDistanceFailDialog == null || !getDistanceFailDialog.isShowing()) {
                                if (TaxiMyDoingActivity.this == null || TaxiMyDoingActivity.this.isDestroyed() || TaxiMyDoingActivity.this.isFinishing()) {
                                    return;
                                }
                                getDistanceFailDialog = new MaterialDialog(TaxiMyDoingActivity.this);
                                getDistanceFailDialog.title("提示")
                                        .content("里程获取失败，请重试！")
                                        .btnNum(2)
                                        .btnText("结束行程", "立即重试");
                                getDistanceFailDialog.setOnBtnClickL(new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        getDistanceFailDialog.dismiss();
                                        // Finishing without distance moves the order one status on
                                        // from where it is, with a driving distance of 0.
                                        updateOrderStatus(mCityTaxiOrder, 0, mCityTaxiOrder.status + 1, mLastLon,
                                                mLastLat);
                                    }
                                }, new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        getDistanceFailDialog.dismiss();
                                        // A retry repeats the same attempt with the same flags and
                                        // mapmatch value.
                                        getDistance(isEnd, isConfirm, mapmatch);
                                    }
                                });
                                getDistanceFailDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onAfterResponse() {
                        super.onAfterResponse();
                        WaitingTask.closeDialog();
                    }
                });
    }


    /**
     * 算出行驶距离
     */
    private void getDrivingDistance(double startLat, double startLng, final double endLat, final double endLng) {
        // Routes from the real boarding point to the given end point; the result listener is
        // attached only once, when routeSearch is first created.
        final RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(new LatLonPoint(startLat, startLng), new LatLonPoint(endLat, endLng)),
                2, null, null, "");
        if (routeSearch == null) {
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                    // On code 1000 the shortest returned path is used. Example: paths of 5200,
                    // 4800 and 5100 give 4800; no paths give 0.
                    if (rCode == 1000) {
                        float minDistance = 0;
                        if (driveRouteResult.getPaths().size() > 0) {
                            minDistance = driveRouteResult.getPaths().get(0).getDistance();
                            for (int i = 1; i < driveRouteResult.getPaths().size(); i++) {
                                if (minDistance > driveRouteResult.getPaths().get(i).getDistance()) {
                                    minDistance = driveRouteResult.getPaths().get(i).getDistance();
                                }
                            }
                        }

                        // The end status is sent with the route distance and the latest mLastLon
                        // and mLastLat, not the end point given to the query.
                        updateOrderStatus(mCityTaxiOrder, (int) minDistance, 5, mLastLon, mLastLat);
                    } else { //在线算路失败时, 提示结束行程或重试算路
                        MobclickAgent.reportError(AppUtils.getApp(), "在线算路失败：TaxiMyDoingActivity getDrivingDistance \nDriverId = " +
                                AppUtils.getApp().getValue("driverid", "") + " \norderId = " + mCityTaxiOrder.id +
                                " \nErrorCode = " + rCode + " \n是否在前台 = " + App.getInstance().isCurrentRunningForeground() +
                                " \n是否有网 = " + NetUtils.isNetWorkAvailable(App.getInstance()) + " \ntime = " +
                                DateUtils.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        // The failure is reported first; the dialog is skipped once the page is
                        // closing or destroyed.
                        if (TaxiMyDoingActivity.this == null || TaxiMyDoingActivity.this.isDestroyed() || TaxiMyDoingActivity.this.isFinishing()) {
                            return;
                        }
                        getDistanceFailDialog = new MaterialDialog(TaxiMyDoingActivity.this);
                        getDistanceFailDialog.title("提示")
                                .content("里程计算失败，请重试！")
                                .btnNum(2)
                                .btnText("结束行程", "立即重试");
                        getDistanceFailDialog.setOnBtnClickL(new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        getDistanceFailDialog.dismiss();
                                        // Ending anyway sends status 5 with a driving distance of
                                        // 0.
                                        updateOrderStatus(mCityTaxiOrder, 0, 5, mLastLon, mLastLat);
                                    }
                                }, new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        getDistanceFailDialog.dismiss();
                                        getDrivingDistance(startLat, startLng, endLat, endLng);
                                    }
                                });
                        getDistanceFailDialog.show();
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }
            });
        }
        routeSearch.calculateDriveRouteAsyn(driveQuery);
    }

    /**
     * 解析返回中的价格类型，失败时返回1
     */
    private int getPriceFlag(String note) {
        // Reads the integer priceflag from the raw JSON response; any parse error or missing field
        // returns 1.
        try {
            JSONObject obj = new JSONObject(note);
            int priceflag = obj.getInt("priceflag");
            return priceflag;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

    }

    private void gotoSettlement(CityTaxiOrderList.CityTaxiOrder item) {
        // Recording stops and the distance calculator gets a stop event with the real start and
        // end points and times before the settlement screen opens.
        stopRecord();
        RxDistanceCalculationEvent event = new RxDistanceCalculationEvent();
        event.setOrderId(mCityTaxiOrder.id);
        event.setStartLatitude(mCityTaxiOrder.realStartAddrLat);
        event.setStartLongitude(mCityTaxiOrder.realStartAddrLng);
        event.setEndLatitude(mCityTaxiOrder.realEndAddrLat);
        event.setEndLongitude(mCityTaxiOrder.realEndAddrLng);
        event.setEndTime(System.currentTimeMillis());
        event.setStart(false);
        try {
            event.setStartTime(DateUtils.dataStrToLong(mCityTaxiOrder.getonTime,
                    "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception ignore) {
        }
        RxBus.getDefault().post(event, "RX_TAG_START_DISTANCE_CALCULATION");

        Intent intent = new Intent();
        // priceflag 2 opens custom settlement and any other value opens TaxiPay2Activity; the
        // order goes along as the "order" extra and this page closes.
        if (item.priceflag == 2) {
            intent.setClass(this, TaxiCustomSettlementActivity.class);
        } else {
            intent.setClass(this, TaxiPay2Activity.class);
        }
        intent.putExtra("order", item);
        startActivity(intent);
        finish();
    }

    /**
     * 更新bottom button 状态
     */
    private void updateBtnState() {
        if (mCityTaxiOrder == null) {
            return;
        }
        // The status is used as an index into the button label array; a status at or past the
        // array's end leaves title and button unchanged.
        String[] status = getResources().getStringArray(R.array.city_taxi_btn_order_doing_status);
        if (mCityTaxiOrder.status >= status.length) {
            return;
        }
        String statusStr = status[mCityTaxiOrder.status];
        mTvTitle.setText(statusStr);
        mBtnBottom.setCoverText(statusStr);
        mTvOrderSaddr.setText(TextUtils.isEmpty(mCityTaxiOrder.startAddrName) ? mCityTaxiOrder.startAddr : mCityTaxiOrder.startAddrName);
    }

    /**
     * 添加一条记录
     */
    private void addDistanceDao(CityTaxiOrderList.CityTaxiOrder item, double lon, double lat) {
        // Creates the local distance record for the order at boarding; updateOrderStatus and
        // updateDistanceView read it back by order id.
        CityTaxiDistance dao = new CityTaxiDistance();
        dao.orderId = item.id;
        dao.lng = lon;
        dao.lat = lat;
        dao.updateTime = System.currentTimeMillis();
        dao.addItem(this);
    }

    /**
     * 添加轨迹纠偏的点
     */
    private void addDistanceLocDao(CityTaxiOrderList.CityTaxiOrder item, double lon, double lat) {
        // Saves one track point with the current time; the map redraw reads these back to draw the
        // driven line.
        CityTaxiOrderLoc loc = new CityTaxiOrderLoc();
        loc.orderId = item.id;
        loc.lng = lon;
        loc.lat = lat;
        loc.createTime = System.currentTimeMillis();
        loc.addItem(getApplicationContext());
    }

    /**
     * 保存当前订单
     */
    private void updateCurrentOrder(CityTaxiOrderList.CityTaxiOrder item) {
        // A non-null order is stamped with the track ids before it is saved; if the ids are zero,
        // the page closes and nothing is saved. A null argument saves mCityTaxiOrder unchanged
        // under the same key.
        if (item != null) {
            if (userBean == null) {
                UserBean userBean = NetAdapter.getUserBean(this);
                serviceId = userBean.getAmap_sid();
                terminalId = userBean.getAmap_tid();
            }
            if (serviceId == 0 || terminalId == 0){
                finish();
                return;
            }
            item.amap_sid = userBean.getAmap_sid();
            item.amap_tid = userBean.getAmap_tid();

        }
        AppUtils.getApp().putValue("GET_CURRENT_ORDER_INFO",
                item != null ? item : mCityTaxiOrder);
    }

    /**
     * 获取当前订单信息
     * 没获取到订单则结束当前页面
     */
    private void getCurrentOrder(boolean isShowDialog) {
        if (isShowDialog) {
            WaitingTask.showWait(this);
        }
        NetAdapter.getCityTaxiDriverCurrentOrder(this, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                CPDUtil.toastUser(TaxiMyDoingActivity.this, R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                // The wait dialog is closed only while the page is still alive.
                if (!isFinishing() && !isDestroyed()) {
                    WaitingTask.closeDialog();
                }
                CityTaxiOrderList bean = App.getInstance().getBeanFromJson(
                        responseString, CityTaxiOrderList.class);
                if (bean != null && bean.isResultSuccess() && bean.data != null
                        && bean.data.size() > 0) {
                    // A null first entry leaves the page as it is, without starting the ticker.
                    if (bean.data.get(0) == null) {
                        return;
                    }
                    mCityTaxiOrder = bean.data.get(0);
                    // A missing track id is only reported; the order is still used, though track
                    // distance queries for it will lack an id.
                    if (mCityTaxiOrder.amap_trid <= 0) {
                        MobclickAgent.reportError(AppUtils.getApp(), "轨迹id错误：TaxiMyDoingActivity getCurrentOrder \nact = getDriverCurrentOrder \nDriverId = " +
                                AppUtils.getApp().getValue("driverid", "") + " \norderId = " +
                                mCityTaxiOrder.id + " \nserviceId = " + userBean.getAmap_sid() + " \nterminalId = " + userBean.getAmap_tid() +
                                " \ntime = " + DateUtils.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    // Order of steps: start recording, save the order, redraw, then start the
                    // ticker, which is created only once, so repeated loads do not stack tickers.
                    startRecord();
                    updateCurrentOrder(mCityTaxiOrder);
                    refreshView();
                    startRefreshData();
                    // A dispatch bonus shows a one-button notice, using the server's description
                    // or a text built from the dispatch distance and the bonus divided by 100; a
                    // notice already on screen is not repeated.
                    if (mCityTaxiOrder.getBonus() > 0) {
                        String desc = "";
                        if (!TextUtils.isEmpty(mCityTaxiOrder.getBonusDesc())) {
                            desc = mCityTaxiOrder.getBonusDesc();
                        } else {
                            desc = "本次派单距离" + CPDUtil.mToKm(mCityTaxiOrder.getDistance()) + "公里，平台补贴" + mCityTaxiOrder.getBonus() / 100 + "元，完成订单后可到我的账户查看";
                        }
                        if ((bonusDescDialog == null || !bonusDescDialog.isShowing()) && !isFinishing()) {
                            bonusDescDialog = new MaterialDialog(TaxiMyDoingActivity.this)
                                    .title("提示")
                                    .titleTextSize(18)
                                    .content(desc)
                                    .btnNum(1);
                            bonusDescDialog.btnText("知道了");
                            bonusDescDialog.show();
                        }
                    }
                } else {
                    // Without an active order on the server, the local order is marked finished
                    // and the page closes. A network failure only shows a toast and leaves the
                    // page open.
                    App.getInstance().finishCityTaxiOrder();
                    finish();
                }
            }
        });
    }

    /**
     * Polled every five seconds by the ticker; the result is saved before any check, then checked
     * for a transfer away from this driver or a cancel.
     */
    private void getOrderInfo() {
        NetAdapter.getCityTaxiOrderInfo(this, mCityTaxiOrder.id,
                new AsyncStringHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        CPDUtil.toastUser(TaxiMyDoingActivity.this, R.string.retry_network_connect);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        CityTaxiOrderInfo bean = App.getInstance().getBeanFromJson(responseString,
                                CityTaxiOrderInfo.class);
                        if (bean != null && bean.isResultSuccess()) {
                            if (bean.data == null) {
                                return;
                            }
                            updateCurrentOrder(bean.data);
                            // While a transfer is pending, an order that no longer belongs to this
                            // driver closes the page.
                            if (newOrder != null && !NetAdapter.getDriverId(AppUtils.getApp()).
                                    equals(bean.data.driverid)) {
                                finish();
                                return;
                            }
                            Log.d("aaaaaa", "getOrderInfo amap_trid = "
                            + bean.data.amap_trid);
                            // A cancelled order shows the cancel dialog and is not adopted as the
                            // current order.
                            if (bean.data.status == ORDER_STATUS_PASSAGER_CANCEL || bean.data.status == ORDER_STATUS_DRIVER_CANCEL
                                    || bean.data.status == ORDER_STATUS_PLAT_CANCEL) {
                                showOrderCanceledDialog(bean.data);
                                return;
                            }

                            // A missing track id or order id shows a toast, but the order is still
                            // adopted below.
                            if (bean.data.amap_trid <= 0) {
                                ToastUtils.showShort("轨迹id获取失败");
                                MobclickAgent.reportError(AppUtils.getApp(), "轨迹id错误：TaxiMyDoingActivity getOrderInfo \nact = getOrderInfo \nDriverId = " +
                                        AppUtils.getApp().getValue("driverid", "") + " \norderId = " +
                                        bean.data.id + " \nserviceId = " + userBean.getAmap_sid() + " \nterminalId = " + userBean.getAmap_tid() +
                                        " \ntime = " + DateUtils.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            if (bean.data.id <= 0) {
                                ToastUtils.showShort("订单id获取失败");
                            }
                            mCityTaxiOrder = bean.data;
                            refreshView();
                        } else {
                            // A failed or unparsable answer closes the page; a network failure
                            // only shows a toast and the next poll tries again.
                            CPDUtil.toastUser(TaxiMyDoingActivity.this, R.string.retry_network_connect);
                            finish();
                        }
                    }
                });
    }

    private void showOrderCanceledDialog(CityTaxiOrderList.CityTaxiOrder cacelOrder) {
        // Skipped while closing, while a cancel dialog is already up, or when the cancelled order
        // is not the one on screen.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mOrderCanceledDialog != null && mOrderCanceledDialog.isShowing()) {
            return;
        }
        if (mCityTaxiOrder == null || mCityTaxiOrder.id != cacelOrder.id) {
            return;
        }

        // A passenger cancel shows the passenger dialog with cancel_driver_desc; its confirm
        // button closes the page.
        if (cacelOrder.status == ORDER_STATUS_PASSAGER_CANCEL) { //乘客取消

            if (mCancelOrderPassengerDialog == null || !mCancelOrderPassengerDialog.isShowing()) {
                mCancelOrderPassengerDialog = new CancelOrderPassengerDialog(this)
                        .setTitle("乘客取消订单")
                        .setContent(cacelOrder.cancel_driver_desc)
                        .setConfirmOnClickListener(new CancelOrderPassengerDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(CancelOrderPassengerDialog dialog) {
                                dialog.dismiss();
                                if (!isFinishing()) {
                                    finish();
                                }
                            }
                        });
                mCancelOrderPassengerDialog.show();
            }
            return;

        }

        // Driver and platform cancels fill in the party in the message; any other status gets an
        // empty party.
        String reason = "";
        if (cacelOrder.status == ORDER_STATUS_DRIVER_CANCEL) {
            reason = "司机";
        } else if (cacelOrder.status == ORDER_STATUS_PLAT_CANCEL) {
            reason = "平台";
        }

        mOrderCanceledDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(
                getString(R.string.dialog_message_order_canceled, reason)).setPositiveButton(R.string.btn_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mOrderCanceledDialog.dismiss();
                        finish();
                    }
                }).create();
        // Touching outside cannot close the dialog; only its confirm button does, and that closes
        // the page too.
        mOrderCanceledDialog.setCanceledOnTouchOutside(false);
        mOrderCanceledDialog.show();
    }

    private void checkGPSIsOpen() {
        // Runs on setting changes, every five seconds, after returning from settings and after the
        // dialog's cancel button, so with GPS off the prompt keeps coming back.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showOpenGPSDialog();
        }

    }

    private void showOpenGPSDialog() {
        // One GPS dialog at a time; each new one also speaks its message through TTS.
        if (mOpenGpsDialog != null && mOpenGpsDialog.isShowing()) {
            return;
        }
        mOpenGpsDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_open_gps_title)
                .setMessage(R.string.dialog_open_gps_message)
                .setPositiveButton(R.string.dialog_open_gps_btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gotoOpenGPS();
                            }
                        }).setNegativeButton(R.string.dialog_open_gps_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancelling checks again right away, so the dialog reappears
                                // while GPS stays off.
                                checkGPSIsOpen();
                            }
                        }).create();

        mOpenGpsDialog.setCanceledOnTouchOutside(false);
        mOpenGpsDialog.show();
        App.getInstance().addTextAsTts(this, getString(R.string.dialog_open_gps_message));
    }

    private void gotoOpenGPS() {
        startActivityForResult(new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_OPEN_GPS);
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

    private void startRefreshData() {
        if (disposable == null) {
            // Starts the ticker at once and runs it every second on the main thread. Every fifth
            // tick polls the order, checks GPS and renews recording; every second tick reloads the
            // cached location. Example: tick 0 does all of these; tick 3 does none.
            disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            if (tick % 5 == 0) {
                                getOrderInfo();
                                checkGPSIsOpen();
                                startRecord();
                            }
                            // While the passenger is aboard, the track distance is polled every
                            // five ticks until a distance is known, then every ten. Example: with
                            // mDistance 0, ticks 5 and 10 poll; once it is 1500, only ticks 10, 20
                            // and so on poll.
                            if ((mDistance == 0 ? tick % 5 == 0 : tick % 10 == 0) && mCityTaxiOrder != null && mCityTaxiOrder.status == ORDER_STATUS_GETON) {
                                getDistance(false, false, userBean.getMapmatch());
                            }
                            if (tick % 2 == 0){
                                CurrentLocationEvent currentLocationEvent = AppUtils.getApp().getValue("TAG_LOCATION_CURRENT", new CurrentLocationEvent());
                                mLastLat = currentLocationEvent.getLatitude();
                                mLastLon = currentLocationEvent.getLongitude();
                            }
                        }
                    });
        }
    }

    private void updateDistanceView() {
        // Only while the passenger is aboard; in the old mode the shown distance comes from the
        // local record, otherwise the last track-service value is shown.
        if (mCityTaxiOrder != null && mCityTaxiOrder.status == ORDER_STATUS_GETON) {
            if (NetAdapter.isGoneView() || !AppUtils.getApp().getValue("isNewCalculateDistance", false)) {
                CityTaxiDistance distance = CityTaxiDistance.getByOrderId(this, mCityTaxiOrder.id);
                if (distance != null) {
                    mDistance = (int) distance.amapDistance;
                }
            }

            mTvDistanceCount.setText(getString(R.string.taxi_settlement_item_distance,
                    CPDUtil.mToKm(mDistance)));
        }
    }

    /**
     * 播放语音
     */

    private void playVoice(CityTaxiOrderList.CityTaxiOrder order) {
        try {
            if (TextUtils.isEmpty(order.info)) {
                ToastUtils.showShort("数据错误，语音播放失败");
                return;
            }
            // The file name is the order id plus the extension of the info URL. Example: order 42
            // with a URL ending in "note.mp3" gives "42.mp3". A URL without a dot makes substring
            // throw, and the outer catch ends playback silently.
            final String fileName = order.id + order.info.substring(order.info.lastIndexOf("."));
            if (TextUtils.isEmpty(fileName)) {
                ToastUtils.showShort("数据错误，语音播放失败");
                return;
            }
            final String filePath = FileUtils.getVoicePlayerPath();
            Logger.t("aaaaa").d("path : " + filePath + fileName);
            // A cached file plays after a 1.5 s pause on a pool thread; otherwise it is downloaded
            // first and then played the same way.
            if (FileUtils.fileIsExists(filePath + fileName)) { //文件已经存在直接播放
                Logger.t("aaaaa").d("文件存在直接播放");
                ThreadPoolUtil.getInstance().executorOtherThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            MediaPlayerManager.getInstance().playOnCreate(filePath + fileName);
                        } catch (InterruptedException e) {
                        }
                    }
                }, 1);

            } else { //否则下载后播放
                Logger.t("aaaaa").d("文件不存在下载后播放");
                download(order.info, filePath, fileName);
            }
        } catch (Exception e) {

        }


    }

    private void download(String url, final String filePath, final String fileName) {
        // Downloads straight to the voice path under the name built by playVoice, so the next play
        // finds it cached.
        DownloadUtil.download(null,url, filePath + fileName, new DownloadListener() {
            @Override
            public void onStart() {
                Logger.t("aaaaa").d("开始下载");
            }

            @Override
            public void onProgress(int currentLength) {
                Logger.t("aaaaa").d("下载中 " + currentLength);
            }

            @Override
            public void onFinish(String localPath, long totalLength) {
                // On finish the playback is handed to a pool thread with the same 1.5 s pause as a
                // cached file.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ThreadPoolUtil.getInstance().executorOtherThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                    MediaPlayerManager.getInstance().playOnCreate(filePath + fileName);
                                } catch (InterruptedException e) {
                                }
                            }
                        }, 1);
                    }
                });
                Logger.t("aaaaa").d("下载完成开始播放");
            }

            @Override
            public void onFail(String errorInfo) {
                Logger.t("aaaaa").d("下载失败" + errorInfo);
                // Download errors are logged and shown as a toast on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("语音播放失败");
                    }
                });
            }
        });
    }
}
