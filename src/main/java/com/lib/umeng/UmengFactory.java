/*
 * Sets up the Umeng analytics and push SDKs for the app and passes push events back through a
 * caller-supplied DeviceTokenListener. init configures analytics, then takes the PushAgent
 * singleton and installs three hooks: a custom-message handler, a registration callback that
 * delivers the device token, and a notification-click handler that routes into the app with
 * ARouter. Between the last two hooks it registers the vendor push channels through the push_*
 * helpers. The listener may be null, and each hook checks it before use. One static Gson is shared
 * by the click handler.
 */
package com.lib.umeng;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import net.calronix.lazy.repository.net.dto.ChatBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;
import net.calronix.lazy.utils.AppUtils;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengFactory {

    public static final String TAG = "UmengFactory";
    /**
     * 填写在友盟申请的AppKey
     */
    public final static String appkey = "YOUR_UMENG_APPKEY";
    /**
     * 填写在友盟申请的secret
     */
    public final static String secretkey = "YOUR_UMENG_SECRET";

    public final static String xiaomiId = "YOUR_XIAOMI_APP_ID";
    public final static String xiaomiKey = "YOUR_XIAOMI_APP_KEY";
    public final static String meizuAppId = "YOUR_MEIZU_APP_ID";
    public final static String meizuAppKey = "YOUR_MEIZU_APP_KEY";
    public final static String oppoAppKey = "YOUR_OPPO_APP_KEY";
    public final static String oppoAppSecret = "YOUR_OPPO_APP_SECRET";

    /**
     * One Gson reused for both parses in the click handler, the outer PushResultBean and the inner
     * ChatBean.
     */
    private static Gson mGson = new Gson();

    /**
     * @param application 建议在Application中调用
     */
    public static void init(final Application application, final DeviceTokenListener listener) {
        // Lets the analytics SDK record uncaught exceptions as crash reports.
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Configures the common SDK with the app key, the channel name from AppUtils, the phone
        // device type and the push secret; it runs before the push agent is fetched below.
        UMConfigure.init(application, appkey, AppUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, secretkey);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        //获取消息推送代理示例
        final PushAgent mPushAgent = PushAgent.getInstance(application);
        // Shows notifications even while the app is in the foreground.
        mPushAgent.setNotificaitonOnForeground(true);
        mPushAgent.setDisplayNotificationNumber(0);
        //消息处理
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                Log.d(TAG, "Umeng收到消息:" + msg.custom);
                // Posting through a Handler on the context's main looper makes
                // listener.dealWithCustomMessage run on the main thread, whatever thread delivered
                // the message.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the Runnable runs, not when the message
                        // arrives, and null simply drops the payload.
                        if (listener != null) {
                            listener.dealWithCustomMessage(msg.custom);
                        }
                    }
                });
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // On success the token is logged and then handed to listener.callback.
                Log.d(TAG, "UmengPush 注册成功：deviceToken：-------->  " + deviceToken);
                if (listener != null) {
                    listener.callback(deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // Both failure strings are passed to listener.err unchanged and in the same order.
                Log.d(TAG, "UmengPush 注册失败 s --> " + s + " s1 --> " + s1);
                if (listener != null) {
                    listener.err(s, s1);
                }
            }
        });
        //小米通道
        push_xiaomi(application, xiaomiId, xiaomiKey);
        //设置魅族的AppID AppKey
        push_meizu(application, meizuAppId, meizuAppKey);
        //vivo通道
        push_vivo(application);
        //OPPO Push通道
        push_oppo(application, oppoAppKey, oppoAppSecret);
        //华为通道
        push_huawei(application);
        // Installed after the vendor channels are registered; handles clicks on notifications that
        // carry a custom action.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Logger.t(TAG).d("点击消息" + msg.custom);
                // Routing rule: a non-empty payload parsed to citytaxi 5 with non-empty content
                // opens the chat route and returns; anything else falls through to the launcher.
                // For example, {"citytaxi":5,"content":"{...}"} opens chat, while citytaxi 3, an
                // empty content or malformed JSON opens the launcher.
                if (!TextUtils.isEmpty(msg.custom)) {
                    try {
                        PushResultBean data = mGson.fromJson(msg.custom, PushResultBean.class);
                        if (data != null && data.citytaxi == 5 && !TextUtils.isEmpty(data.content)) {
                            // content holds a second JSON document, so it is parsed again, this
                            // time as ChatBean.
                            ChatBean bean = mGson.fromJson(data.content, ChatBean.class);
                            //跳出聊天页面
                            Bundle bundle = new Bundle();
                            // These four bundle keys, wrapped under bundle_key, are what the
                            // /app/Chat route receives; renaming any of them changes that
                            // contract.
                            bundle.putInt("orderId", bean.getOrderid());
                            bundle.putInt("uid", bean.getUid());
                            bundle.putInt("orderStatus", bean.getStatus());
                            bundle.putString("phone", bean.getPhone());
                            ARouter.getInstance().build("/app/Chat").withBundle("bundle_key", bundle).navigation();
                            return;
                        }
                    } catch (JsonParseException e) {
                        Log.d(TAG, "点击消息解析失败: " + e.getMessage());
                    }
                }
                // Fallback destination for every click that did not return from the chat branch.
                ARouter.getInstance().build("/app/lanucher").navigation();

            }
        });
    }

    /**
     * 在此部分进行第三方的初始化操作，可以将其抽取出来 此处最好不要封装，让集成接入的同学们明白每个平台的注册方式
     *
     * @param context Application Context
     */
    public static void push_xiaomi(Context context, String appid, String appkey) {
        // Thin wrapper that passes the app id and key straight to the vendor registrar; it is
        // public, so callers outside init can use it too.
        MiPushRegistar.register(context, appid, appkey);
    }

    /**
     * The Huawei and vivo registrars take only a context, while the Xiaomi, Meizu and OPPO helpers
     * also pass an id or key with a key or secret from this class's constants.
     */
    public static void push_huawei(Application mContext) {
        HuaWeiRegister.register(mContext);
    }

    public static void push_meizu(Context mContext, String mId, String mKey) {
        MeizuRegister.register(mContext, mId, mKey);
    }

    public static void push_vivo(final Context mContext) {
        VivoRegister.register(mContext);
    }

    public static void push_oppo(Context mContext, String appKey, String appSecret) {
        // 注册接口
         OppoRegister.register(mContext, appKey, appSecret);
    }

    /**
     * Callback contract for init: callback receives the device token, err receives the two
     * registration failure strings, and dealWithCustomMessage receives a custom payload on the
     * main thread.
     */
    public interface DeviceTokenListener {
        void callback(String s);

        void err(String s, String s1);

        void dealWithCustomMessage(String s);

    }
}
