/*
 * Receives the intent WeChat sends back and hands it to the SDK, which calls onReq or onResp. Both
 * callbacks finish the screen. Only sign-in responses are forwarded, and any other response type
 * is dropped.
 */
package com.peltevo.carpooltaxi.driver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wx.AuthNotifyCenter;

/**
 * The screen WeChat opens with its answer: a sign-in answer goes to AuthNotifyCenter, then the
 * screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent returns false for an intent the SDK cannot read, and the empty screen then
        // closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity may be reused, so the new intent replaces the stored one before it is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types, such as sharing results, only close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            AuthNotifyCenter.getAuthNotifyCenter().onAuthResult(resp);
        }
        finish();
    }
}
