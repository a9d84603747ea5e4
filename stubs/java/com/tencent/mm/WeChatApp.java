// Stand-in for the WeChat app (com.tencent.mm): answers a pay request (PayReq) as WeChat does, by opening the app's wxapi.WXPayEntryActivity with the answer; unanswered, a payment stays unpaid.
package com.tencent.mm;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WeChatApp {

    /** errCode is a BaseResp.ErrCode: ERR_OK pays, the others refuse. */
    public static boolean answerPay(Context context, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = context.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "";
        args.bundle = bundle;
        return MMessageActV2.send(context, args);
    }
}
