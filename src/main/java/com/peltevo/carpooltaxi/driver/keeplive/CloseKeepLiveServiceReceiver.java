package com.peltevo.carpooltaxi.driver.keeplive;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Each keep-alive service registers its own instance, so one close broadcast reaches every
 * registered service.
 */
public class CloseKeepLiveServiceReceiver extends BroadcastReceiver {

    private static String CLOSE_BRODECAST_INTENT_ACTION_NAME = "com.peltevo.carpooltaxi.driver.keeplive.CloseService";

    Service mService;
    public CloseKeepLiveServiceReceiver(Service s){
        mService=s;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        //结束服务
        if(mService==null) return;
        // onDestroy releases the receivers and the bindings that keep the pair alive, then the
        // system is asked to stop the service; the services tolerate its second onDestroy.
        mService.onDestroy();
        mService.stopSelf();

    }

    public static Intent getCloseBrodecastIntent(){
        return new Intent(CLOSE_BRODECAST_INTENT_ACTION_NAME);
    }
    //广播->关闭KeepLive服务 的 IntentFilter 创建
    public static IntentFilter getCloseServiceFilter() {
        return new IntentFilter(CLOSE_BRODECAST_INTENT_ACTION_NAME);
    }

    private static void stopLocationService(Context context) {
        context.sendBroadcast(getCloseBrodecastIntent());
    }
}
