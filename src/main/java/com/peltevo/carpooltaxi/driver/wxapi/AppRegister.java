/*
 * Broadcast receiver that, on every broadcast it receives, creates a WeChat API instance for the
 * context and registers the app ID with the WeChat client.
 */
package com.peltevo.carpooltaxi.driver.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");

	}
}
