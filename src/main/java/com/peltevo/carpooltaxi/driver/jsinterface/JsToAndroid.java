/*
 * Bridge whose two @JavascriptInterface methods page script can call once the object is added to a
 * WebView. showWithDraw rebuilds the driver's info and balance beans from JSON strings cached
 * through SPUtil, then opens WithDrawActivity with both as extras; pay copies the order fields the
 * page passes into a WeChat PayReq and sends it through the WeChat Open SDK.
 */
package com.peltevo.carpooltaxi.driver.jsinterface;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.activity.WithDrawActivity;
import com.peltevo.carpooltaxi.driver.bean.BalanceBean;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.io.Serializable;

import net.calronix.lazy.repository.net.dto.MyInfoBean;

public class JsToAndroid {
    private Context mContext;


    public JsToAndroid(Context mContext) {
        this.mContext = mContext;
    }

    @JavascriptInterface
    public void showWithDraw() {
        Intent intent = new Intent(mContext, WithDrawActivity.class);

        // Each bean is cached as JSON under its class's fully qualified name and read with an
        // empty-string default; the cast selects the Serializable overload of putExtra.
        intent.putExtra("myInfoBean", (Serializable) App.getInstance()
                .getBeanFromJson(SPUtil.getInstant(mContext).get(MyInfoBean.class.getName(), "").toString()
                        , MyInfoBean.class));
        intent.putExtra("balanceBean", (Serializable) App.getInstance()
                .getBeanFromJson(SPUtil.getInstant(mContext).get(BalanceBean.class.getName(), "").toString()
                        , BalanceBean.class));
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void pay(String partnerId, String appId, String timestamp, String noncestr,
                    String prepayId, String sign, String packageValue, int wxpayType) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;

        // The app id from the page is registered on this API object before sendReq; both boolean
        // results and checkArgs go only to the log, and pay returns nothing to the page.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, null);
        boolean regResult = wxapi.registerApp(appId);
        boolean sendResult = wxapi.sendReq(req);
        YYUtil.err("IWXAPI registerApp " + regResult + " sendReq return " + sendResult + "," + req.checkArgs() + "。 " + req.toString());


    }
}
