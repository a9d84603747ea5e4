/*
 * Receives push messages arriving over several channels (Baidu, XinGe, Umeng, websocket), drops
 * duplicates and routes each one by its citytaxi code to speech, toasts, screen launches, RxBus
 * tags or registered observers. Unless an early return skips it, the push is then acknowledged to
 * the server. A single shared instance holds the observer list, the highest push id handled and
 * one registration flag per channel. registPush queues registration attempts on a Handler, and
 * each attempt starts any channel whose flag is still false. Other code reports success through
 * the set...Registed setters, and unRegistPush stops both SDKs and clears all three flags.
 */
package com.peltevo.carpooltaxi.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.android.pushservice.PushManager;
import com.blankj.rxbus.RxBus;
import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV4;
import com.peltevo.carpooltaxi.driver.App;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMyDoingActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiOrderCancelDialog;
import com.peltevo.carpooltaxi.driver.activity.TaxiPay2Activity;
import com.peltevo.carpooltaxi.driver.activity.TaxiPayActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiSettlementActivity;
import com.peltevo.carpooltaxi.driver.activity.TransferOutTipDialogActivity;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.bean.OrderListBean;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.net.AsyncNoHandleStateStringHandler;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.receiver.XGPushMessageReceiver;

import java.util.ArrayList;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.PushResultBean;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.ToastUtils;

import org.apache.http.Header;

public class PushUtil {

    public final static String TAG = "PushUtil";
    public final static String LogTag = "PushUtil";

    /**
     * Channel codes passed as pushType to handlerMessage. confirmPushArrived turns them into the
     * channel name sent with the acknowledgement, and any code other than BAIDU, UMENG and WS,
     * including XINGE and XIAOMI, is reported as "xg".
     */
    public static final int PUSH_TYPE_BAIDU = 1;
    public static final int PUSH_TYPE_XINGE = 2;
    public static final int PUSH_TYPE_XIAOMI = 3;
    public static final int PUSH_TYPE_UMENG = 4;
    public static final int PUSH_TYPE_WS = 5;

    /**
     * Shared instance, built on the first getInstance call.
     */
    private static PushUtil mPushResultHandler;
    /**
     * Receivers for pushes that notifyObservers does not handle itself (citytaxi other than 1);
     * addObserve keeps it free of duplicates.
     */
    private ArrayList<PushObserve> observers;

    //记录最新一次的pushid
    private long mLastPushId;

    /**
     * MSG_DO_REGIST is the only message the handler acts on. REGIST_DELAY is in milliseconds, and
     * MAX_REGIST_TIMES caps how many handled messages still trigger doRegist.
     */
    private final static int MSG_DO_REGIST = 1;
    private final static int REGIST_DELAY = 1000;
    private final static int MAX_REGIST_TIMES = 10;
    /**
     * Counts registration messages handled; once it reaches MAX_REGIST_TIMES, later messages are
     * consumed without registering. doRegist and unRegistPush set it back to 1.
     */
    private int mRegistCount = 0;

    /**
     * doRegist only retries a channel whose flag is false. In this class the Baidu and XinGe flags
     * change only through their public setters, so they stay false until other code reports a
     * result.
     */
    private boolean mBaiduRegisted = false;
    private boolean mXinGeRegisted = false;
    private boolean mUmengRegisted = false;

    private static int NOTIFICATION_ID = 10000;

    private PushUtil() {
        observers = new ArrayList<>();
    }

    /**
     * Creates the instance on first use; the mHandler field is built at the same time, so it binds
     * to the looper of the thread making that first call.
     */
    public static PushUtil getInstance() {
        if (mPushResultHandler == null) {
            mPushResultHandler = new PushUtil();
        }
        return mPushResultHandler;
    }

    public interface PushObserve {

        void onNewPushArrive(PushResultBean pushResultBean);
    }

    /**
     * An observer already in the list is ignored, so registering the same object twice still
     * delivers each push to it once.
     */
    public void addObserve(PushObserve pushObserveActivity) {
        if (observers == null) {
            return;
        }

        if (observers.contains(pushObserveActivity)) {
            return;
        }
        observers.add(pushObserveActivity);
    }

    public void removeObserve(PushObserve pushObserveActivity) {
        observers.remove(pushObserveActivity);
    }

    /**
     * Queues two registration attempts, one now and one REGIST_DELAY ms later. doRegist queues
     * nothing further, so each call gives at most two attempts, and none once mRegistCount has
     * reached MAX_REGIST_TIMES.
     */
    public void registPush() {
        mHandler.sendEmptyMessage(MSG_DO_REGIST);
        mHandler.sendEmptyMessageDelayed(MSG_DO_REGIST, REGIST_DELAY);
    }

    public void setBaiduRegisted(boolean registed) {
        mBaiduRegisted = registed;
    }

    public void setXinGeRegisted(boolean registed) {
        mXinGeRegisted = registed;
    }

    public void setUmengRegisted(boolean registed) {
        mUmengRegisted = registed;
    }


    /**
     * Each MSG_DO_REGIST increments mRegistCount whether or not doRegist runs. For example, from 0
     * the immediate message runs doRegist and leaves 1, and the delayed one runs it again and
     * leaves 2.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DO_REGIST) {
                if (mRegistCount < MAX_REGIST_TIMES) {
                    doRegist();
                }
                mRegistCount++;
            }
        }

    };

    /**
     * Starts registration for each channel not yet flagged, in the order Baidu, XinGe, Umeng. When
     * all three flags are true afterwards, it resets mRegistCount to 1 and drops any pending
     * registration message, such as the delayed one queued by registPush.
     */
    private void doRegist() {

        //先绑定百度
        if (!mBaiduRegisted) {
            doResitBaidu();
        }

        //再绑定信鸽
        if (!mXinGeRegisted) {
            doRegistXinGe();
        }

        //绑定umeng
        if (!mUmengRegisted) {
            doRegistUmeng();
        }

        //都成功了才停止绑定
        if (mXinGeRegisted && mBaiduRegisted && mUmengRegisted) {
            mRegistCount = 1;
            if (mHandler.hasMessages(MSG_DO_REGIST))
                mHandler.removeMessages(MSG_DO_REGIST);
        }
    }

    /**
     * Starts the Baidu SDK with the api_key meta value read through CPDUtil. mBaiduRegisted is not
     * touched here and stays false until setBaiduRegisted(true) is called.
     */
    private void doResitBaidu() {
        Context context = App.getInstance().getApplicationContext();
        PushManager.startWork(context, 0, CPDUtil.getMetaValue(context, "api_key"));
    }

    /**
     * Registers with XinGe asynchronously; on success the returned token is bound through
     * XGPushMessageReceiver.bindXgToCarpool. The flag is not set here. The push service is started
     * right after the call, without waiting for the callback.
     */
    private void doRegistXinGe() {
        final Context appContext = App.getInstance().getApplicationContext();
        Log.e(TAG, "start 信鸽 registerPush");
        XGPushManager.registerPush(appContext, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e(TAG, "信鸽设备token:" + data + ",flag：" + flag);
                if (data != null) {
                    //设备注册成功
                    XGPushMessageReceiver.bindXgToCarpool(data.toString(), appContext);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e(TAG, "信鸽reg fail:" + errCode + "," + msg);
            }
        });
        appContext.startService(new Intent(appContext, XGPushServiceV4.class));
    }

    /**
     * Sets the Umeng flag before the upload. Later doRegist calls then skip Umeng even if
     * uploadUmengToken returns early or its bind request fails.
     */
    private void doRegistUmeng() {
        setUmengRegisted(true);
        PushUtil.getInstance().uploadUmengToken(App.getInstance().getApplicationContext());
    }

    /**
     * Clearing all three flags makes the next registPush retry every channel, and resetting
     * mRegistCount to 1 leaves room for attempts below MAX_REGIST_TIMES.
     */
    public void unRegistPush() {

        Context context = App.getInstance().getApplicationContext();

        XGPushManager.unregisterPush(context);
        PushManager.stopWork(context);

        setBaiduRegisted(false);
        setXinGeRegisted(false);
        setUmengRegisted(false);

        mRegistCount = 1;
    }

    /**
     * Handles citytaxi 1 itself, opening screens and playing sound or speech depending on the
     * current activity and reason. Any other push goes to each non-null observer in list order.
     * The parameter JSON is parsed into a CityTaxiOrder up front, and its driverid, showPopup and
     * voice fields are read below.
     */
    public void notifyObservers(PushResultBean pushResultBean) {

        if (pushResultBean.citytaxi == 1) {
            CityTaxiOrderList.CityTaxiOrder orderBean = App.getInstance().getBeanFromJson(pushResultBean.parameter, CityTaxiOrderList.CityTaxiOrder.class);

            Activity currentActivity = App.getInstance().getCurrentActivity();

            // With no current activity, nothing is shown, played or posted for this push.
            if (currentActivity == null) {
                return;
            }
            // While one of these four screens is in front, the push is dropped. On
            // TaxiMyDoingActivity the push is handed to that activity in a new intent instead.
            // Neither case reaches the sound, cancel dialog or main-screen steps below.
            if (currentActivity instanceof TaxiSettlementActivity ||
                    currentActivity instanceof TaxiPayActivity ||
                    currentActivity instanceof TaxiPay2Activity ||
                    currentActivity instanceof TransferOutTipDialogActivity) {
                return;
            } else if (currentActivity instanceof TaxiMyDoingActivity) {
                Intent intent = new Intent(App.getInstance().getApplicationContext(), TaxiMyDoingActivity.class);
                intent.putExtra("data", pushResultBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().getApplicationContext().startActivity(intent);
                return;
            }
            // Reason 1 plays the new-order sound. For reasons 7, 8 and 9, the cancel dialog
            // (carrying the reason as "status") appears only when the order's driverid matches
            // this driver, while the order id is posted to close the snatch-order screen in every
            // case.
            if (pushResultBean.reason == 1) {
                App.getInstance().doPlaySound(R.raw.neworder_ding, false);
            } else if (pushResultBean.reason == 7 || pushResultBean.reason == 8 || pushResultBean.reason == 9) {
                //只有本司机的订单才弹出取消提示
                if (orderBean.driverid.equals(NetAdapter.getDriverId(App.getInstance()))) {
                    Intent intent = new Intent(App.getInstance().getApplicationContext(), TaxiOrderCancelDialog.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("status", pushResultBean.reason);
                    App.getInstance().getApplicationContext().startActivity(intent);
                }
                RxBus.getDefault().post(pushResultBean.orderid, "RX_TAG_CLOSE_SNATCH_THE_ORDER_ACTIVITY");
            }
            // The main screen is opened with the push and type 1 for reasons 1, 2, 7, 8 and 9,
            // when the order's showPopup is 1, or whenever TaxiMainActivity is current. A
            // non-empty voice text is queued for speech first.
            if (pushResultBean.reason == 1 ||
                    pushResultBean.reason == 2 ||
                    pushResultBean.reason == 7 ||
                    pushResultBean.reason == 8 ||
                    pushResultBean.reason == 9 ||
                    orderBean.showPopup == 1 ||
                    currentActivity instanceof TaxiMainActivity) {
                if (!TextUtils.isEmpty(orderBean.voice)) {
                    App.getInstance().addTextAsTts(App.getInstance().getApplicationContext(), orderBean.voice);
                }
                Context context = App.getInstance().getApplicationContext();
                Intent intent = new Intent(context, TaxiMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", 1);
                intent.putExtra("data", pushResultBean);
                context.startActivity(intent);
            }
        } else {
            if (observers != null) {
                for (int i = 0; i < observers.size(); i++) {
                    PushUtil.PushObserve observe = observers.get(i);

                    if (observe != null) {
                        observe.onNewPushArrive(pushResultBean);
                    }
                }
            }
        }
    }

    /**
     * Entry point for every channel. It is synchronized so that the duplicate check and the update
     * of mLastPushId run for one message at a time. An empty message, a stored logout flag or a
     * non-positive push id returns without an acknowledgement.
     */
    public synchronized void handlerMessage(final Context context, String message, int pushType) {
        Logger.t(TAG).d(" mLastPushId = " + mLastPushId + "pushType = " + pushType + "\ncontent = " + message);

        if (TextUtils.isEmpty(message)) {
            return;
        }

        //退出登录了 直接return
        if ((boolean) SPUtil.getInstant(context).get("logout", false)) {
            Logger.t(TAG).d("已退出登录了 不需要了");
            return;
        }

        PushResultBean pushBean = App.getInstance().getBeanFromJson(message, PushResultBean.class);
        if (pushBean.pushid <= 0) {
            Logger.t(TAG).d("pushBean.pushid <= 0 " + pushBean.pushid);
            return;
        }

        // Push ids must rise: an id at or below the last one handled is acknowledged again but not
        // processed. With mLastPushId 5, a repeated push 5 or a late push 4 is only confirmed,
        // while push 6 is handled and becomes the new last id.
        if (mLastPushId >= pushBean.pushid) {
            Logger.t(TAG).d(" pushBean.pushid = " + pushBean.pushid + " mLastPushId = " + mLastPushId);
            confirmPushArrived(context, pushBean, pushType);
            return;
        }
        // The id is recorded before dispatch, so a push that returns early below still counts as
        // handled, and a resend of it is only confirmed.
        mLastPushId = pushBean.pushid;

        if (pushBean.citytaxi == 0) {
            // For citytaxi 0, a new-order push fetches the order list and queues each order for
            // speech. Reasons 4, 6 and 7 speak the content when it is non-empty.
            if (pushBean.isNewOrderPush()) {
                //新订单推送：拉取订单列表并逐个播报
                NetAdapter.getOrderList(context, 0, 800, new AsyncStringHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        OrderListBean orderListBean = App.getInstance().getBeanFromJson(responseString, OrderListBean.class);
                        // A failed result or a missing data list queues nothing.
                        if (!orderListBean.isResultSuccess() || orderListBean.data == null) {
                            return;
                        }
                        for (int i = 0; i < orderListBean.data.size(); i++) {
                            UserOrderBean orderBean = orderListBean.data.get(i);
                            App.getInstance().addOrderAsTts(context, orderBean);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }
                });
            } else if (pushBean.reason == 4 ||
                    pushBean.reason == 6 ||
                    pushBean.reason == 7) {

                if (!TextUtils.isEmpty(pushBean.content)) {
                    mLastPushId = pushBean.pushid;
                    App.getInstance().addTextAsTts(context, pushBean.content);
                } else {
                    mLastPushId = pushBean.pushid;
                }
            } else {
                mLastPushId = pushBean.pushid;
            }
            Logger.t(TAG).d("pushBean.citytaxi == 0 正确执行");
        } else if (pushBean.citytaxi == 2) {

            // citytaxi 2 acts only on reason 8. The content goes to the reward dialog when
            // TaxiPay2Activity is current and the app is in the foreground, and to a long toast
            // otherwise; it is spoken in both cases.
            if (pushBean.reason == 8) {
                if (App.getInstance().getCurrentActivity() != null && App.getInstance().isCurrentRunningForeground()
                        && App.getInstance().getCurrentActivity() instanceof TaxiPay2Activity) {
                    ((TaxiPay2Activity) App.getInstance().getCurrentActivity()).showRewardDialog(pushBean.content);
                } else {
                    ToastUtils.showLong(pushBean.content);
                }
                App.getInstance().addTextAsTts(context, pushBean.content);
            }
            Logger.t(TAG).d("pushBean.citytaxi == 2 正确执行");
        } else if (pushBean.citytaxi == 3) {

            // When isGoneView() is true the push stops here, after mLastPushId was updated and
            // without an acknowledgement.
            if (NetAdapter.isGoneView()) {
                Logger.t(TAG).d("兴隆的不需要显示");
                return;
            }

            // Reason 10 posts the push on RX_TAG_GIVE_COIN and speaks the title with each "单"
            // replaced by "丹". If the app is in the background and TaxiMainActivity is the current
            // activity, it restarts that activity. It then returns, skipping the task update,
            // speech, toast and acknowledgement below.
            if (pushBean.reason == 10) {
                //有返券
                RxBus.getDefault().post(pushBean, "RX_TAG_GIVE_COIN");
                String replace = pushBean.title.replaceAll("单", "丹");
                App.getInstance().addTextAsTts(context, replace);
                //如果在后台，拉到前台，需要更新行程状态 如果不在后台 不用管
                if (!AppUtils.getApp().isCurrentRunningForeground() && AppUtils.getApp().getCurrentActivity() != null
                        && AppUtils.getApp().getCurrentActivity() instanceof TaxiMainActivity) {
                    AppUtils.getApp().getCurrentActivity().startActivity(new Intent(AppUtils.getApp().getCurrentActivity(), TaxiMainActivity.class));
                }
                return;
            } else if (pushBean.reason == 9) {
                // Reason 9 opens the /app/ad route with the driver's promote-finish text when
                // TaxiMainActivity is current, and otherwise stores SHOW_AD_VIEW as true. Either
                // way it continues into the shared steps.
                if (App.getInstance().getCurrentActivity() != null && App.getInstance().getCurrentActivity() instanceof TaxiMainActivity) {
                    //显示提示窗口
                    Bundle bundle = new Bundle();
                    bundle.putString("desc", NetAdapter.getUserBean(App.getInstance().getCurrentActivity()).getPromote_finish_desc());
                    ARouter.getInstance().build("/app/ad").withBundle("bundle_key", bundle).navigation(App.getInstance());
                } else {
                    AppUtils.getApp().putValue("SHOW_AD_VIEW", true);
                }
            }

            // Every citytaxi 3 push that gets past the checks above reaches this point. The main
            // screen's task is refreshed when that screen is current, then the content is spoken
            // and the title toasted when each is non-empty.
            if (App.getInstance().getCurrentActivity() != null && App.getInstance().getCurrentActivity() instanceof TaxiMainActivity) {
                ((TaxiMainActivity) App.getInstance().getCurrentActivity()).updateTask();
            }

            Logger.t(TAG).d("pushBean.citytaxi == 3 开始播放语音语音" + pushBean.pushid + "-------------------------------");

            if (!TextUtils.isEmpty(pushBean.content)) {
                App.getInstance().addTextAsTts(context, pushBean.content);
                Logger.t(TAG).d("pushBean.citytaxi == 3 语音已正常播放" + pushBean.pushid + "-------------------------------");
            }

            Logger.t(TAG).d("pushBean.citytaxi == 3 开始弹窗" + pushBean.pushid + "-------------------------------");
            if (!TextUtils.isEmpty(pushBean.title)) {
                ToastUtils.showToastSD(pushBean.title);
                Logger.t(TAG).d("pushBean.citytaxi == 3 弹窗完成" + pushBean.pushid + "-------------------------------");
            }
            Logger.t(TAG).d("pushBean.citytaxi == 3 正确执行");
        } else if (pushBean.citytaxi == 4) {
            //有消息，刷新消息列表
            RxBus.getDefault().post(true, "RX_TAG_MAIN_PUSH_GET_DRIVER_MESSAGE_LIST");
        } else if (pushBean.citytaxi == 5) {
            // citytaxi 5 to 10 only relay one field of the push (content, parameter or orderid) on
            // a fixed RxBus tag. Code 10 carries no push data, only its own tag name.
            RxBus.getDefault().post(pushBean.content, "RX_TAG_CHAT");
        } else if (pushBean.citytaxi == 6) {
            RxBus.getDefault().post(pushBean.parameter, "RX_TAG_QUEUE_DRIVER_INDEX");
        } else if (pushBean.citytaxi == 7) {
            RxBus.getDefault().post(pushBean.orderid, "RX_TAG_ULOADING_RECORDE");
        } else if (pushBean.citytaxi == 8) {
            RxBus.getDefault().post(pushBean.parameter, "RX_TAG_PROMOTE_REMIND_PUSH");
        } else if (pushBean.citytaxi == 9) {
            RxBus.getDefault().post(pushBean.parameter, "RX_TAG_PROMOTE_DRIVER_PASS_PUSH");
        } else if (pushBean.citytaxi == 10) {
            RxBus.getDefault().post("RX_TAG_UPDATE_MYINFO_PUSH", "RX_TAG_UPDATE_MYINFO_PUSH");
        } else {
            // Unlisted codes, including citytaxi 1, go to notifyObservers, which handles 1 itself
            // and passes the rest to observers.
            notifyObservers(pushBean);
            Logger.t(TAG).d("进入到这里不知道是做什么的");
        }

        // Every branch reaches this acknowledgement except the two early returns in citytaxi 3.
        confirmPushArrived(context, pushBean, pushType);
    }

    /**
     * Sends the acknowledgement only for positive push ids, naming the channel and passing the
     * push id and order id as strings. Both response callbacks are empty, so the outcome is not
     * examined.
     */
    public void confirmPushArrived(Context context, PushResultBean pushResultBean, int pushType) {
        YYUtil.err("confirmPush received  pushid " + pushResultBean.pushid);
        if (pushResultBean.pushid > 0) {
            String pushTypeStr;
            if (pushType == PUSH_TYPE_BAIDU) {
                pushTypeStr = "bd";
            } else if (pushType == PUSH_TYPE_UMENG) {
                pushTypeStr = "umeng";
            } else if (pushType == PUSH_TYPE_WS) {
                pushTypeStr = "websocket";
            } else {
                pushTypeStr = "xg";
            }
            YYUtil.err("confirmPush " + pushTypeStr + " pushid " + pushResultBean.pushid);
            NetAdapter.confirmPush(context, pushResultBean.pushid + "", pushTypeStr, pushResultBean.orderid + "", new AsyncStringHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }
            });
        }
    }

    /**
     * Binds the Umeng token stored under umengToken to the account, but only when both the
     * passport and the token are non-empty. The request is posted to the main looper. Only a
     * successful BaseBean result sets the Umeng flag, and a failure is only logged.
     */
    public void uploadUmengToken(final Context context) {

        String passport = NetAdapter.getPassport(context);
        final String token = (String) SPUtil.getInstant(context).get("umengToken", "");
        if (TextUtils.isEmpty(passport) || TextUtils.isEmpty(token)) {
            return;
        }
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NetAdapter.bindUmengPush(context, token, new AsyncNoHandleStateStringHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        BaseBean baseBean = App.getInstance().getBeanFromJson(responseString, BaseBean.class);
                        if (baseBean != null && baseBean.isResultSuccess()) {
                            PushUtil.getInstance().setUmengRegisted(true);
                        }
                        Log.e(TAG, "Umeng bindUmengPush reuslt " + responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e(TAG, statusCode + "Umeng bindUmengPush failed " + responseString);
                    }
                });
            }
        });
    }
}
