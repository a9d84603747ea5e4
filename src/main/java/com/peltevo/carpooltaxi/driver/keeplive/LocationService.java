/*
 * Foreground location service: each start command goes foreground, binds the helper service,
 * registers the shared location receiver, asks the Wi-Fi delegate whether it applies and starts
 * AMap location updates every five seconds. Every fix is rebroadcast inside the app, and when the
 * delegate applied, each fix also triggers a check that starts LocUploadService if it is not among
 * the running services. onDestroy unregisters the receiver, leaves the foreground and releases the
 * location client before the base class drops the close receiver. The static startService starts
 * this service only when isServiceWork does not already find it.
 */
package com.peltevo.carpooltaxi.driver.keeplive;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;
import com.peltevo.carpooltaxi.driver.R;

import java.util.List;

public class LocationService extends NotificationService
        implements AMapLocationListener {

    private static final String TAG = "LocationService";
    private static final String NOTIFICATION_CHANNEL_NAME="BackgroundLocation";

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private IWifiAutoCloseDelegate mWifiAutoCloseDelegate=new WifiAutoCloseDelegate();
    /**
     * Set once isUseful returns true in onStartCommand and not cleared here; it gates both the
     * error-detail log and the upload-service check in onLocationChanged.
     */
    private boolean mIsWifiCloseable = false;


    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "LocationService onCreate ");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base call registers the close receiver; its return value is dropped, and the
        // START_STICKY below makes the system recreate this service after it is killed, calling
        // onStartCommand again with a null intent.
        super.onStartCommand(intent, flags, startId);
        // Runs first because on Android O and later a service started with startForegroundService
        // must call startForeground soon after starting.
        applyNotiKeepMech();

        broadInit();

        if (mWifiAutoCloseDelegate.isUseful(getApplicationContext())) {
            mIsWifiCloseable = true;
            mWifiAutoCloseDelegate.initOnServiceStarted(getApplicationContext());
        }

        startLocation();
        initRxBus();

        return START_STICKY;
    }

    /**
     * The shared instance from LocationChangBroadcastReceiver; nulled in onDestroy so it is
     * unregistered at most once there.
     */
    LocationChangBroadcastReceiver mLocationChangBroadcastReceiver;
    private void broadInit() {
        mLocationChangBroadcastReceiver = LocationChangBroadcastReceiver.getlocationChangeBoardcase();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationChangBroadcastReceiver.RECEIVER_ACTION);
        registerReceiver(mLocationChangBroadcastReceiver, filter);

    }

    private NotificationManager notificationManager = null;
    boolean isCreateChannel = false;
    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android O +
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            // Android O and later need a channel for the notification; the flag limits creation to
            // once per service instance, with the package name as channel id.
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true); //开启指示灯
                notificationChannel.setLightColor(Color.BLUE); //设置指示灯颜色
                notificationChannel.setShowBadge(true); //是否显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(),channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setContentTitle(getString(R.string.app_name))
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        // build() exists from Jelly Bean on; older versions use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }



    private void initRxBus() {
    }

    @Override
    public void onDestroy() {
        if (mLocationChangBroadcastReceiver != null) {
            unregisterReceiver(mLocationChangBroadcastReceiver);
            mLocationChangBroadcastReceiver = null;
        }
        unApplyNotiKeepMech();
        stopLocation();
        super.onDestroy();


    }

    private void startLocation() {
        // A new client and option are made when either is missing; stopLocation nulls only the
        // client, so a restart after it builds both afresh.
        if (mLocationClient == null || mLocationOption == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
        }

        mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationCacheEnable(true);
        // 设置发送定位请求的时间间隔
        mLocationOption.setInterval(5 * 1000L);
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(this);
        // 开始定位
        mLocationClient.startLocation();
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // onDestroy releases the client after stopping it; nulling lets a later startLocation
            // create a new one.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.v(TAG, "经度：" + aMapLocation.getLongitude() + " 纬度：" + aMapLocation.getLatitude()+" WIFI: "+NetUtil.getInstance().isWifiCon(this)+" Mobile: "+NetUtil.getInstance().isMobileAva(this));
        //发送定位广播
        sendLocationBroadcast(aMapLocation);
        if (mIsWifiCloseable) {
            // A nonzero error code marks a failed fix, and only then is the detail logged.
            if (aMapLocation.getErrorCode() != 0) {
                Log.d(TAG, "Error Detail: " + aMapLocation.getLocationDetail());
            }
            boolean bServiceWork= isServiceWork(this,"com.peltevo.carpooltaxi.driver.service.LocUploadService");
            if(!bServiceWork){
                Logger.t(TAG).d("LocUploadService  已结束运行 重新启动");
                Intent in = new Intent();
                in.setAction("com.peltevo.carpooltaxi.driver.service.LocUploadService");
                in.setPackage(this.getPackageName());
                // From Android O a background app must use startForegroundService, and the started
                // service must then call startForeground.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                    startForegroundService(in);
                }else{
                    startService(in);
                }
            }else{
                Logger.t(TAG).d("LocUploadService  正在运行");
            }
        }
    }
    private void sendLocationBroadcast(AMapLocation aMapLocation) {
        if(aMapLocation != null){
            Intent intent = new Intent(LocationChangBroadcastReceiver.RECEIVER_ACTION);
            intent.putExtra(LocationChangBroadcastReceiver.RECEIVER_DATA, aMapLocation);
            // Limiting the broadcast to this package keeps the location, passed as a Parcelable
            // extra, inside the app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }


    public static void startService(Context context){

        if (!isServiceWork(context, "com.peltevo.carpooltaxi.driver.keeplive.LocationService")) {
            Intent in = new Intent();
            in.setClass(context, LocationService.class);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                context.startForegroundService(in);
            }else{
                context.startService(in);
            }
        }
    }

    /**
     *
     *
     *
     * @param context
     * @param URL =该服务类的ComponentName,完整名,例如com.dummy.demo.MyService.class.getName())
     * @return
     *    true:is running
     *    false:is not runing
     */
    public static boolean isServiceWork(Context context, String URL) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 40 entries are fetched; on newer Android versions the list holds only this app's
        // own services, which covers both names checked in this class.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);

        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            // Exact match on the fully qualified class name; a service beyond the 40 fetched
            // entries counts as not running.
            if (myList.get(i).service.getClassName().toString().equals(URL)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

}
