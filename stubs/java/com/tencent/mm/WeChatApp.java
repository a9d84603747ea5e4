// Stand-in for the WeChat app (com.tencent.mm): answers a pay request (PayReq) or a sign-in request (SendAuth) as WeChat does, by opening the app's wxapi.WXPayEntryActivity or wxapi.WXEntryActivity with the answer; unanswered, a payment stays unpaid.
package com.tencent.mm;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WeChatApp {

    /** errCode is a BaseResp.ErrCode: ERR_OK pays, the others refuse. */
    public static boolean answerPay(Context context, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return answer(context, resp, ".wxapi.WXPayEntryActivity");
    }

    /** errCode 0 with the sign-in code WeChat's server issued, or a refusal code (BaseResp.ErrCode) without one. */
    public static boolean answerSignIn(Context context, int errCode, String state, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = state;
        resp.code = code;
        return answer(context, resp, ".wxapi.WXEntryActivity");
    }

    private static boolean answer(Context context, BaseResp resp, String entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = context.getPackageName() + entry;
        args.content = "";
        args.bundle = bundle;
        return MMessageActV2.send(context, args);
    }
}
