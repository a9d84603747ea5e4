/*
 * Companion service paired with LocationService: on creation it binds to that service and listens
 * for the close broadcast. Once connected it calls onFinishBind on the location service's binder,
 * and if that connection drops it starts LocationService again. NotificationService binds the
 * other way and, through HelperBinder.onFinishBind, makes this service briefly run in the
 * foreground under the same notification id. onDestroy undoes the binding and the receiver
 * registration.
 */
package com.peltevo.carpooltaxi.driver.keeplive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.peltevo.carpooltaxi.driver.IKeepLiveHelperServiceAIDL;
import com.peltevo.carpooltaxi.driver.IKeepLiveServiceAIDL;

import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.ForegroundNotificationUtil;

public class LocationHelperService extends Service {

    /**
     * Null before binding and after onDestroy, so a second onDestroy call (the close receiver
     * calls it directly before stopSelf) skips unbindService.
     */
    private ServiceConnection mInnerConnection;
    /**
     * Created on the first onBind and returned to every later client.
     */
    private HelperBinder mBinder;

    private CloseKeepLiveServiceReceiver mCloseReceiver;

    public LocationHelperService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startBind();
        mCloseReceiver=new CloseKeepLiveServiceReceiver(this);
        this.registerReceiver(mCloseReceiver, CloseKeepLiveServiceReceiver.getCloseServiceFilter());
    }

    @Override
    public void onDestroy() {
        if(mInnerConnection!=null) {
            unbindService(mInnerConnection);
            mInnerConnection=null;
        }
        if(mCloseReceiver!=null){
            this.unregisterReceiver(mCloseReceiver);
            mCloseReceiver=null;
        }
        super.onDestroy();
    }

    private void startBind() {
        mInnerConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Reached when the bound LocationService's process goes away; an explicit intent
                // built from the action starts it again.
                Intent intent = new Intent();
                intent.setAction("com.peltevo.carpooltaxi.driver.keeplive.LocationService");
                startService(ForegroundNotificationUtil.getExplicitIntent(AppUtils.getApp(), intent));
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IKeepLiveServiceAIDL iKeepLiveServiceAIDL = IKeepLiveServiceAIDL.Stub.asInterface(service);
                try {
                    iKeepLiveServiceAIDL.onFinishBind();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        final Intent intent = new Intent();
        intent.setAction("com.peltevo.carpooltaxi.driver.keeplive.LocationService");
        // BIND_AUTO_CREATE creates LocationService if needed, but binding alone runs only its
        // onCreate; its location work begins in onStartCommand.
        bindService(ForegroundNotificationUtil.getExplicitIntent(AppUtils.getApp(), intent), mInnerConnection, BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (mBinder == null) {
            mBinder = new HelperBinder();
        }
        return mBinder;
    }

    private class HelperBinder extends IKeepLiveHelperServiceAIDL.Stub {


        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat,
                               double aDouble, String aString) throws RemoteException {

        }

        @Override
        public void onFinishBind(int notificationId) throws RemoteException {
            //让本进程的服务以同一通知ID临时抬到前台，随后撤下
            LocationHelperService.this.startForeground(notificationId,
                    ForegroundNotificationUtil.buildNotification(getApplicationContext()));
            // Passing true also removes the notification posted by the startForeground call just
            // above.
            LocationHelperService.this.stopForeground(true);
        }
    }
}
