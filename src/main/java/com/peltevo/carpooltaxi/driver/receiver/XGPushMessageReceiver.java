package com.peltevo.carpooltaxi.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltevo.carpooltaxi.driver.util.PushUtil;
import com.peltevo.carpooltaxi.driver.util.SPUtil;

/**
 * XinGe push channel: hands each pushed message text ("content") to PushUtil, and keeps the
 * device token XinGe registered.
 */
public class XGPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushUtil.getInstance().handlerMessage(context, intent.getStringExtra("content"), PushUtil.PUSH_TYPE_XINGE);
    }

    /**
     * Keeps the token XinGe gave this device and stops PushUtil retrying the XinGe registration.
     */
    public static void bindXgToCarpool(String token, Context context) {
        SPUtil.getInstant(context).save("xgToken", token);
        PushUtil.getInstance().setXinGeRegisted(true);
    }
}
