/*
 * Base keep-alive service that LocationService extends. Each start command registers a
 * CloseKeepLiveServiceReceiver so the close broadcast can stop the service; applyNotiKeepMech
 * moves it to the foreground under NOTI_ID and binds LocationHelperService, whose binder then
 * receives onFinishBind with that same id. The KeepLiveServiceBinder returned from onBind is what
 * the helper receives when it binds back. onDestroy unregisters the close receiver.
 */
package com.peltevo.carpooltaxi.driver.keeplive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.peltevo.carpooltaxi.driver.IKeepLiveHelperServiceAIDL;
import com.peltevo.carpooltaxi.driver.IKeepLiveServiceAIDL;

import net.calronix.lazy.utils.ForegroundNotificationUtil;

public class NotificationService extends Service {
    /**
     * Shared with the helper through onFinishBind, so both services post under notification id 17.
     */
    private static int NOTI_ID = 17;
    private CloseKeepLiveServiceReceiver mCloseReceiver;
    /**
     * Action turned into an explicit intent by ForegroundNotificationUtil before binding.
     */
    private final String mHelperServiceName = "com.peltevo.carpooltaxi.driver.keeplive.LocationHelperService";
    public Binder mBinder;

    private ServiceConnection connection;

    public NotificationService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //intent可能为null
        String msg = "远程服务调用成功";
        Log.e("background location", msg);
        mCloseReceiver=new CloseKeepLiveServiceReceiver(this);
        this.registerReceiver(mCloseReceiver, CloseKeepLiveServiceReceiver.getCloseServiceFilter());

        // START_STICKY lets the system restart the service after it is killed, with a null intent,
        // which this method never reads.
        return START_STICKY;
    }

    /**
     * 将本服务提升为前台服务，并绑定帮助服务
     */
    protected void applyNotiKeepMech() {
        //绑定帮助类，并提升帮助类的服务到通知状态
        this.startForeground(NOTI_ID, ForegroundNotificationUtil.buildNotification(getBaseContext()));
        // Binding comes after startForeground, so the helper's onFinishBind arrives while this
        // service is already in the foreground.
        startBindHelperService();
    }

    public void unApplyNotiKeepMech() {
        // Passing true removes the notification as well.
        this.stopForeground(true);
    }

    /**
     * 启动绑定工作
     */
    private void startBindHelperService() {
        connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IKeepLiveHelperServiceAIDL iKeepLiveHelperServiceAIDL = IKeepLiveHelperServiceAIDL.Stub.asInterface(service);
                try {
                    iKeepLiveHelperServiceAIDL.onFinishBind(NOTI_ID);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };

        final Intent localIntent = new Intent();
        localIntent.setAction(mHelperServiceName);
        // BIND_AUTO_CREATE creates the helper if needed; its onCreate then binds back to
        // LocationService.
        bindService(ForegroundNotificationUtil.getExplicitIntent(getApplicationContext(), localIntent), connection, BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (mBinder == null) {
            mBinder = new KeepLiveServiceBinder();
        }
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if(mCloseReceiver!=null){
            this.unregisterReceiver(mCloseReceiver);
            mCloseReceiver=null;
        }
        super.onDestroy();
    }

    public class KeepLiveServiceBinder extends IKeepLiveServiceAIDL.Stub {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

        }

        @Override
        public void onFinishBind() {

        }

    }
}
