/*
 * Runs a sticky foreground service that receives high-accuracy location fixes every two seconds,
 * shares each good fix with the rest of the app, and reports it to the server. While an order is
 * in trip (status 4), each fix also feeds slow-speed time stored per order and the distance
 * calculation; outside a trip those are reset or finished. A separate two-second timer on the main
 * thread checks duty state, GPS, network and the time since the last successful upload, and posts
 * an offline notification when something looks stalled. The server reply can change the stored
 * upload interval or stop location and the service altogether; on destroy the service releases its
 * resources and asks to be started again.
 */
package com.peltevo.carpooltaxi.driver.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.rxbus.RxBus;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.bean.LocUploadResultBean;
import com.peltevo.carpooltaxi.driver.keeplive.PowerManagerUtil;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.receiver.NetworkChangedReceiver;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.FileLog;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.TaxiDistanceManager;
import com.peltevo.carpooltaxi.driver.util.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.repository.net.dto.greendao.SlowSpeedTimeBean;
import net.calronix.lazy.repository.net.dto.greendao.SlowSpeedTimeBeanDao;
import net.calronix.lazy.repository.net.dto.rxbus.CurrentLocationEvent;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.DateUtils;
import net.calronix.lazy.utils.ForegroundNotificationUtil;
import net.calronix.lazy.utils.NetUtils;

import org.apache.http.Header;

/**
 * 上传位置 Service
 */
public class LocUploadService extends Service implements AMapLocationListener {
    public static final String LOG_TAG = LocUploadService.class.getSimpleName();

    /**
     * Passed as the request code of the notification's PendingIntent; NOTIFICATION_ID_CONNECTING
     * is the id the offline notification is posted and cancelled under.
     */
    private static int NOTIFICATION_ID = 1010;
    private static int NOTIFICATION_ID_CONNECTING = 1011;
    /**
     * 5 * 60 * 1000 = 300000 ms, the minimum gap between two offline prompts, compared against
     * mLastPromptGpsOffline.
     */
    private static final long PROMPT_GPS_OFFLINE = 5 * 60 * 1000;
    /**
     * Handle of the two-second check timer; set in onSubscribe, so a non-null value means the
     * timer already runs and startCheckOnLine will not start a second one.
     */
    private Disposable disposable;
    private long mLastPromptGpsOffline;
    /**
     * Previous fix seen during the current in-trip order, used to measure the time between fixes;
     * null means no earlier fix, so the next slow fix adds nothing.
     */
    private AMapLocation lastLoc;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initRxBus();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity broadcasts go to mNetworkChangedReceiver for the whole life of the service;
        // onDestroy unregisters it.
        registerReceiver(mNetworkChangedReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Promoting to foreground here is what a start through startForegroundService on API 26
        // and later requires, and every start passes through this method.
        startForeground(17, ForegroundNotificationUtil.buildNotification(this));
        // onStartCommand runs on every start request; acquireWakeLock and startCheckOnLine check
        // their own fields, so repeated starts keep a single wake lock and a single timer.
        acquireWakeLock();
        initOption();
        startCheckOnLine();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    private void initOption() {
        // Both objects are created together, so a missing one recreates the pair; otherwise the
        // existing client is reused and only reconfigured and restarted.
        if (mLocationClient == null || mLocationOption == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
        }
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Addresses are requested because the address goes into the shared location event and into
        // each upload.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationCacheEnable(true);
        mLocationOption.setOnceLocationLatest(false);
        //设置定位间隔
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        // Fixes are delivered to onLocationChanged of this service.
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    private NetworkChangedReceiver mNetworkChangedReceiver = new NetworkChangedReceiver();


    private PowerManager.WakeLock mWakeLock;
    /**
     * One event object is reused for every fix: it is refilled, stored in the app-wide value map
     * and posted on the bus, so holders of it see the newest values.
     */
    private CurrentLocationEvent locationEvent = new CurrentLocationEvent();
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (loc != null) {
            boolean gpsOpen = Utils.isGPSOpen(getApplicationContext());
            boolean currentRunningForeground = App.getInstance().isCurrentRunningForeground();
            CityTaxiOrderList.CityTaxiOrder orderInfo = AppUtils.getApp().getValue("GET_CURRENT_ORDER_INFO", new CityTaxiOrderList.CityTaxiOrder());
            // Every fix is written to the file log, failed ones included, with error code,
            // accuracy, position, GPS state, current order id (0 without order) and foreground
            // state.
            saveTaxiErrorLog("定时定位 ErrorCode："
                    + loc.getErrorCode()
                    + "，精度：" + loc.getAccuracy() + "，经度：" + loc.getLongitude() + "，纬度："
                    + loc.getLatitude() + "，gps是否开启：" + gpsOpen + "，orderid："
                    + (orderInfo == null ? 0 : orderInfo.id) + "，App是否运行在前台："
                    + currentRunningForeground);
            // Error code 0 marks a usable fix; any other code only produces the error report in
            // the else branch.
            if (loc.getErrorCode() == 0) {
                locationEvent.setAccuracy(loc.getAccuracy());
                locationEvent.setAddress(loc.getAddress());
                locationEvent.setAltitude(loc.getAltitude());
                locationEvent.setAoiName(loc.getAoiName());
                locationEvent.setBearing(loc.getBearing());
                locationEvent.setCity(loc.getCity());
                locationEvent.setCityCode(loc.getCityCode());
                locationEvent.setCountry(loc.getCountry());
                locationEvent.setLatitude(loc.getLatitude());
                locationEvent.setLongitude(loc.getLongitude());
                locationEvent.setPoiName(loc.getPoiName());
                locationEvent.setSpeed(loc.getSpeed());
                locationEvent.setDescription(loc.getDescription());
                locationEvent.setToStr(loc.toStr());
                locationEvent.setTime(loc.getTime());
                // Stored under the same tag that is used for the bus post, so code that missed the
                // post can read the latest position from the value map.
                AppUtils.getApp().putValue("TAG_LOCATION_CURRENT", locationEvent);
                RxBus.getDefault().post(locationEvent, "TAG_LOCATION_CURRENT");

                // Without an in-trip order the previous fix is dropped, so slow time never bridges
                // a gap between two trips or a pause outside status 4.
                if (orderInfo == null || orderInfo.id <= 0 || orderInfo.status != 4) { //结束慢行里程时间
                    lastLoc = null;
                } else {
                    // 4.166667 m/s is 15 km/h; slower fixes add to the order's slow time, faster
                    // ones only update lastLoc below.
                    if (loc.getSpeed() < 4.166667F) {     //低于最小行驶速度，累加慢行里程时间
                        SlowSpeedTimeBean bean = AppUtils.getApp().getValue("CURRENT_ORDER_SLOW_SPEED_TIME" + orderInfo.id, new SlowSpeedTimeBean());
                        // A null cached bean or one with order id 0 (the fresh default) counts as
                        // a cache miss: the database row for the order is loaded, or a new one is
                        // inserted so that the update below has a row to write.
                        if(bean == null || bean.getOrderId() == 0) {
                            List<SlowSpeedTimeBean> slowSpeedTimeBeans = App.getInstance().getDaoSession().getSlowSpeedTimeBeanDao().queryBuilder().where(SlowSpeedTimeBeanDao.Properties.OrderId.eq(orderInfo.id)).list();
                            if(slowSpeedTimeBeans != null && slowSpeedTimeBeans.size() > 0) {
                                bean = slowSpeedTimeBeans.get(0);
                            } else {
                                bean = new SlowSpeedTimeBean();
                                bean.setOrderId(orderInfo.id);
                                App.getInstance().getDaoSession().getSlowSpeedTimeBeanDao().insert(bean);
                            }
                        }
                        if(lastLoc != null) {
                            // Adds the seconds since the previous in-trip fix, e.g. fixes at
                            // 1000000 ms and 1002000 ms add 2.0 s; because lastLoc also advances
                            // on fast fixes, only the gap right before this slow fix is counted.
                            bean.setTime(bean.getTime() + (float) (loc.getTime() - lastLoc.getTime()) / 1000F);
                        }
                        App.getInstance().getDaoSession().getSlowSpeedTimeBeanDao().getSession().update(bean);
                        // The cache key includes the order id, so each order keeps its own running
                        // total next to the database row.
                        AppUtils.getApp().putValue("CURRENT_ORDER_SLOW_SPEED_TIME" + orderInfo.id, bean);
                    }
                    lastLoc = loc;
                }
                // Without a passport nothing is uploaded and the fix is only logged; the local
                // bookkeeping below still runs.
                if (TextUtils.isEmpty(NetAdapter.getPassport(LocUploadService.this))) {
                    saveTaxiErrorLog("passport is empty");
                } else {
                    // Coordinates that are zero or negative are not uploaded.
                    if (locationEvent.getLatitude() > 0 && locationEvent.getLongitude() > 0) {
                        // Only an in-trip order sends its id and track ids; every other state
                        // sends zeros.
                        if (orderInfo != null && orderInfo.status == 4) {//行程中
                            uploadLocation(String.valueOf(locationEvent.getLatitude()), String.valueOf(locationEvent.getLongitude()),
                                    locationEvent.getAddress(), String.valueOf(loc.getAccuracy()), loc.getTime() + "", loc.getSpeed() + "",
                                    loc.getBearing() + "", loc.getAltitude() + "", orderInfo.id, orderInfo.amap_sid, orderInfo.amap_tid, orderInfo.amap_trid);
                        } else {
                            uploadLocation(String.valueOf(locationEvent.getLatitude()), String.valueOf(locationEvent.getLongitude()),
                                    locationEvent.getAddress(), String.valueOf(loc.getAccuracy()), loc.getTime() + "", loc.getSpeed() + "",
                                    loc.getBearing() + "", loc.getAltitude() + "", 0, 0, 0, 0);
                        }
                    }
                }
                // Distance is accumulated only for an in-trip order with a positive id; otherwise
                // the distance manager's slow-speed tracking is finished.
                if (orderInfo != null && orderInfo.id > 0 && orderInfo.status == 4) {// 4、行程中
                    TaxiDistanceManager.saveLocAndCalculateDistance(getApplicationContext(), loc, false, orderInfo.id);
                } else {
                    TaxiDistanceManager.finishSlowSpeedTime();
                }
                //保存最后的定位信息
                SPUtil.getInstant(LocUploadService.this).save("locLng", locationEvent.getLongitude());
                SPUtil.getInstant(LocUploadService.this).save("locLat", locationEvent.getLatitude());
            } else {
                // 定位失败
                MobclickAgent.reportError(AppUtils.getApp(), "定位失败： \n"
                        + "DriverId = " + AppUtils.getApp().getValue("driverid", "") + " \n"
                        + "ErrorCode = " + loc.getErrorCode() + " \n"
                        + "ErrorInfo = " + loc.getErrorInfo() + " \n"
                        + "是否在前台 = " + App.getInstance().isCurrentRunningForeground() + " \n"
                        + "是否有网 = " + NetUtils.isNetWorkAvailable(App.getInstance()) + " \n"
                        + "time = " + DateUtils.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

    /**
     * 上传位置
     *
     * @param lat
     * @param lng
     */
    private void uploadLocation(String lat, String lng, String address, String bearing,
                                String latlngtime, String speed, String direction, String radius,
                                int orderId, long amap_sid, long amap_tid, long amap_trid) {
        // Three early exits: no network, location upload not switched on, or newbie task not done;
        // both flags count as false when they were never set.
        if (!NetUtils.isNetWorkAvailable(this)) {
            return;
        }
        if (!(boolean) AppUtils.getApp().getValue("IS_START_LOCATION", false)) {
            return;
        }
        if (!(boolean) AppUtils.getApp().getValue("IS_NEWBIE_TASK_COMPLETE", false)) {
            return;
        }

        NetAdapter.uploadDriverLoc(this,
                String.valueOf(lat),
                String.valueOf(lng),
                address,
                bearing,
                latlngtime,
                speed,
                direction,
                radius,
                orderId,
                amap_sid,
                amap_tid,
                amap_trid,
                new AsyncStringHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        final LocUploadResultBean bean = App.getInstance().getBeanFromJson(responseBody, LocUploadResultBean.class);
                        // A successful result records the upload time, which
                        // checkAndShowConnectingNotification compares with its 10 s or 40 s
                        // threshold.
                        if (bean.isResultSuccess()) {
                            Log.d(LOG_TAG, "位置上报成功");
                            App.getInstance().mLastUploadLoc = System.currentTimeMillis();
                            //判断后台上传间隔
                            if (bean.isStopUpload()) {
                                SPUtil.getInstant(App.getInstance().getApplicationContext())
                                        .save("locUploadBetween", -1L);
                                if (mLocationClient != null) {
                                    mLocationClient.stopLocation();
                                    stopSelf();
                                }
                            } else {
                                // The stored interval defaults to 60000 ms; a reply with interval
                                // 30 gives 30000, which differs and is saved, while interval 60
                                // matches the default and writes nothing.
                                long locUploadBetween = (long) SPUtil.getInstant(LocUploadService.this)
                                        .get("locUploadBetween", 60L * 1000);
                                if (bean.interval * 1000 != locUploadBetween) {
                                    SPUtil.getInstant(App.getInstance().getApplicationContext())
                                            .save("locUploadBetween", bean.interval * 1000L);
                                }
                            }
                        } else {
                            Log.d(LOG_TAG, "位置上报失败");
                            saveTaxiErrorLog("位置上报失败 " + bean.getShowTip(LocUploadService.this.getApplicationContext()));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        // Transport failures are only logged; the next fix triggers a fresh
                        // upload, so nothing is retried here.
                        saveTaxiErrorLog("位置上报失败 " + statusCode + " update driver loca onFailure  " + responseBody);
                    }
                });
    }

    /**
     * Without network the screen is woken if it is off; this runs on every timer tick, every two
     * seconds.
     */
    private void checkNetWork() {
        boolean netWorkAvailable = NetUtils.isNetWorkAvailable(this);
        if (!netWorkAvailable) {
            if (!PowerManagerUtil.getInstance().isScreenOn(this)) {
                PowerManagerUtil.getInstance().wakeUpScreen(this);
            }
        }
    }

    private void checkAndShowConnectingNotification() {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        CityTaxiOrderList.CityTaxiOrder orderInfo = AppUtils.getApp().getValue("GET_CURRENT_ORDER_INFO", new CityTaxiOrderList.CityTaxiOrder());
        // An order with a positive id tightens the check: 10 s without an upload and the GPS
        // provider itself, instead of 40 s and any location service.
        boolean isInOrder = orderInfo != null && orderInfo.id > 0;
        long promptTime = 0;
        boolean gpsOpen = false;
        if (isInOrder) {
            promptTime = 10000L;
            gpsOpen = Utils.isGPSOpen(this);
        } else {
            promptTime = 40000L;
            gpsOpen = Utils.isLocServiceEnable(this);
        }
        UserBean bean = NetAdapter.getUserBean(this);
        boolean onworkingHours = bean != null && bean.jobflg == 1;
        // A prompt needs the driver on duty (jobflg 1) with driver state 1, plus one problem:
        // location off, no network, or the last successful upload older than the threshold, e.g.
        // 12 s during an order.
        if (onworkingHours && App.getInstance().getDriverState() == 1 &&
                (!gpsOpen || !CPDUtil.isNetworkConnected(this) || (System.currentTimeMillis() - App.getInstance().mLastUploadLoc > promptTime))) {
            // 通话中不提示
            if (Utils.isPhoneInUse(this)) {
                return;
            }
            if (System.currentTimeMillis() - mLastPromptGpsOffline < PROMPT_GPS_OFFLINE) {
                return;
            }
            // The prompt time is recorded before posting, which starts the next five-minute quiet
            // period.
            mLastPromptGpsOffline = System.currentTimeMillis();
            Intent notificationIntent = new Intent(this, TaxiMainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.taxi_notification_offline))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.message))
                    .build();
            // Cancelling first makes the new notification replace the old one and play its sound
            // again, instead of updating it silently.
            notificationManager.cancel(NOTIFICATION_ID_CONNECTING);
            notificationManager.notify(NOTIFICATION_ID_CONNECTING, notification);
        } else {
            // Once the conditions clear, the offline notification is removed on the next tick.
            notificationManager.cancel(NOTIFICATION_ID_CONNECTING);
        }
    }

    /**
     * 申请设备电源锁
     */
    private void acquireWakeLock() {
        // The lock is created and acquired once per service instance; a partial wake lock keeps
        // the CPU running with the screen off, and onDestroy releases it.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocUploadService");
            if (null != mWakeLock) {
                mWakeLock.acquire();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is stopped and released whenever it exists.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        unregisterReceiver(mNetworkChangedReceiver);
        RxBus.getDefault().unregister(this);
        // Requests a fresh start right after teardown; startUpDriverLoc skips it when the
        // running-service list still shows this class.
        startUpDriverLoc(App.getInstance());
        Logger.t(LOG_TAG).d("--------------------------    onDestroy()    ------------------------");
        // Disposing ends the two-second check timer; clearing the field lets a later
        // startCheckOnLine build a new one.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Static so it can be called from the upload callbacks; all messages go to the file log under
     * LOG_TAG.
     */
    private static void saveTaxiErrorLog(String errorMsg) {
        FileLog.e(LOG_TAG, errorMsg);
    }

    private void startCheckOnLine() {
        if(disposable == null) {
            // The first tick fires at once, then every two seconds; ticks are observed on the main
            // thread, where the notification and screen checks run.
            Observable.interval(0, 2, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Storing the handle here, before the first tick, is what keeps later
                            // startCheckOnLine calls from starting a second timer.
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            checkAndShowConnectingNotification();
                            checkNetWork();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 如果service已经开启了，就不需要再开启了，
     */
    public static void startUpDriverLoc(Context context) {
        // The check is by the fully qualified class name that isServiceWork compares with each
        // running service.
        if (!isServiceWork(context, "com.peltevo.carpooltaxi.driver.service.LocUploadService")) {
            Intent it = new Intent();
            it.setClass(context, LocUploadService.class);
            // API 26 and later requires startForegroundService for a start from the background;
            // onStartCommand then calls startForeground as required.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(it);
            } else {
                context.startService(it);
            }
        }
    }

    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param mContext
     * @param serviceName
     *            是包名+服务的类名（例如：com.test.heartstate.IService）
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 running services are examined, so a match beyond them reads as not
        // running.
        List<ActivityManager.RunningServiceInfo> myList = activityManager.getRunningServices(40);
        // An empty list returns false straight away; otherwise the loop stops at the first
        // class-name match.
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    private void initRxBus() {
    }
}
