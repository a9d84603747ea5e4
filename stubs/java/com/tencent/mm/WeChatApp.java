// Stand-in for the WeChat app (com.tencent.mm): answers a sign-in request (SendAuth) as WeChat does, by opening the app's wxapi.WXEntryActivity with the answer.
package com.tencent.mm;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WeChatApp {

    /** errCode 0 with the sign-in code WeChat's server issued, or a refusal code (BaseResp.ErrCode) without one. */
    public static boolean answerSignIn(Context context, int errCode, String state, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = state;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.content = "";
        args.bundle = bundle;
        return MMessageActV2.send(context, args);
    }
}
