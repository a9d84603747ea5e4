// Stand-in for the WeChat app (com.tencent.mm): installed where the open SDK looks for it, it receives the SDK's pay request (PayReq) or sign-in request (SendAuth) and answers the one it received as WeChat does, by opening the app's wxapi.WXPayEntryActivity or wxapi.WXEntryActivity with the answer; only a test's call answers, and unanswered a payment stays unpaid. A paid answer is first told to WeChat's server, which tells the merchant's server.
package com.tencent.mm;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WeChatApp {
    /** WeChat's signing certificate, as the open SDK checks it (WXApiImplComm.WX_APP_SIGNATURE of SDK 6.8.0). */
    private static final String SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    /** The request received last and not yet answered, as the SDK sent it (its extras). */
    private static Bundle request;

    /**
     * The app as installed on the device: its package, its certificate and the pay entry it
     * names to the SDK; from now on the requests started towards it reach it.
     */
    public static PackageInfo install(Instrumentation host) {
        request = null;
        host.addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (intent.getComponent() == null || !"com.tencent.mm".equals(intent.getComponent().getPackageName())) return null;
                request = intent.getExtras();
                return new Instrumentation.ActivityResult(Activity.RESULT_OK, null);
            }
        });
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[] {new Signature(SIGNATURE)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        return info;
    }

    /** errCode is a BaseResp.ErrCode: ERR_OK pays, the others refuse. False without a pay request received. */
    public static boolean answerPay(Context context, int errCode) {
        if (!received(ConstantsAPI.COMMAND_PAY_BY_WX)) return false;
        PayReq req = new PayReq();
        req.fromBundle(request);
        if (errCode == BaseResp.ErrCode.ERR_OK) paid(req.prepayId);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        return answer(context, resp, req.transaction, ".wxapi.WXPayEntryActivity");
    }

    /** errCode 0 with the sign-in code WeChat's server issued, or a refusal code (BaseResp.ErrCode) without one. False without a sign-in request received. */
    public static boolean answerSignIn(Context context, int errCode, String code) {
        if (!received(ConstantsAPI.COMMAND_SENDAUTH)) return false;
        SendAuth.Req req = new SendAuth.Req(request);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = req.state;
        resp.code = code;
        return answer(context, resp, req.transaction, ".wxapi.WXEntryActivity");
    }

    private static boolean received(int command) {
        return request != null && request.getInt("_wxapi_command_type") == command;
    }

    /** Tells WeChat's server (the backend stand-in's api.weixin.qq.com) that the prepay order was paid. */
    private static void paid(String prepayId) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.weixin.qq.com/pay/paid?prepayid="
                    + URLEncoder.encode(String.valueOf(prepayId), "UTF-8")).openConnection();
            if (c.getResponseCode() != 200) throw new IOException("WeChat's server: HTTP " + c.getResponseCode());
            c.getInputStream().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean answer(Context context, BaseResp resp, String transaction, String entry) {
        String app = request.getString(ConstantsAPI.APP_PACKAGE);
        request = null;
        resp.transaction = transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app;
        args.targetClassName = app + entry;
        args.content = "";
        args.bundle = bundle;
        return MMessageActV2.send(context, args);
    }
}
