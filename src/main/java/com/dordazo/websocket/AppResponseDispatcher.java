/*
 * Handles events from the WebSocket connection. Each incoming text frame is parsed with Gson, and
 * frames of type "beat" or "reg" are ignored. For frames of type "push", the data is handed
 * through a main-thread Handler onto RxBus under RX_TAG_WS_PUSH_ORDER. A parse failure is wrapped
 * in an ErrorResponse and routed to onSendDataError, which adds a description, passes the error to
 * the delivery, logs it and shows a toast. Connect and disconnect post true or false on
 * RX_TAG_WS_IS_CONNECTED, and the remaining lifecycle callbacks only log after calling the
 * superclass.
 */
package com.dordazo.websocket;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.dordazo.websocket.dispatcher.ResponseDelivery;
import com.dordazo.websocket.response.ErrorResponse;
import com.dordazo.websocket.response.Response;
import com.dordazo.websocket.response.ResponseFactory;

import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.utils.ToastUtils;

import org.java_websocket.framing.Framedata;

public class AppResponseDispatcher extends SimpleDispatcher {
    private static final String TAG = "AppResponseDispatcher";

    private Gson mGson;

    /**
     * Error codes for the switch in onSendDataError; 11 and 12 are separate from the codes 0 to 2
     * that the same switch also maps.
     */
    public static final int JSON_ERROR = 11;
    public static final int CODE_ERROR = 12;
    private AlertDialog.Builder builder;

    public AppResponseDispatcher() {
        mGson = new Gson();
    }

    /**
     * Bound to the main looper, so handleMessage and the push post to RxBus run on the UI thread
     * even when onMessage runs on a background thread, which WsUtil's settings enable. Only what 2
     * has an action: it posts msg.obj as a String.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    RxBus.getDefault().post((String)msg.obj, "RX_TAG_WS_PUSH_ORDER");
                    break;
            }
        }
    };

    @Override
    public void onMessage(String message, ResponseDelivery delivery) {
        try {
            if (!StringUtils.isEmpty(message)) {
                CommonWSResponseEntity entity = null;
                // Text that isn't valid JSON for CommonWSResponseEntity makes Gson throw a
                // JsonParseException, which is handled by the catch below.
                entity = mGson.fromJson(message, CommonWSResponseEntity.class);
                if (entity != null) {
                    // A message is forwarded only when its type is exactly "push"; any other type
                    // is dropped. A null type also falls through, because equals is called on the
                    // literals.
                    if (!"beat".equals(entity.getType()) && !"reg".equals(entity.getType())) {
                        if ("push".equals(entity.getType())) {
                            // 推送消息交给主线程分发
                            Message msg = mHandler.obtainMessage();
                            // The Message is taken from the Handler's pool already targeted at
                            // mHandler; sendMessage queues it, so the RxBus posts happen later on
                            // the main thread in the order the messages arrived.
                            msg.what = 2;
                            msg.obj = entity.getData();
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        } catch (JsonParseException e) {
            // The raw text is wrapped in a text Response inside an ErrorResponse with code
            // JSON_ERROR (11) and the exception as cause, so receivers can see what failed to
            // parse. Only JsonParseException is caught here; other exceptions propagate to the
            // caller.
            ErrorResponse errorResponse = ResponseFactory.createErrorResponse();
            Response<String> responseData = ResponseFactory.createTextResponse();
            responseData.setResponseData(message);
            errorResponse.setResponseData(responseData);
            errorResponse.setErrorCode(JSON_ERROR);
            errorResponse.setCause(e);
            this.onSendDataError(errorResponse, delivery);
            return;
        }
    }

    @Override
    public void onSendDataError(ErrorResponse error, ResponseDelivery delivery) {
        // Sets a fixed description for each known code and leaves the description unchanged for
        // any other code. For example, a failed parse arrives with code 11 and gets the JSON_ERROR
        // text.
        switch (error.getErrorCode()) {
            case 0:
                error.setDescription("网络错误");
                break;
            case 1:
                error.setDescription("未知错误");
                break;
            case 2:
                error.setDescription("连接未初始化");
                break;
            case JSON_ERROR:
                error.setDescription("数据格式异常");
                break;
            case CODE_ERROR:
                error.setDescription("响应码错误");
                break;
        }
        // The delivery is notified first, and then the same description is logged and shown as a
        // short toast.
        delivery.onSendDataError(error);
        Logger.t("AppResponseDispatcher").d("onSendDataError "+error.getDescription());

        ToastUtils.showShort(error.getDescription());
    }

    @Override
    public void onConnected(ResponseDelivery delivery) {
        // Subscribers to RX_TAG_WS_IS_CONNECTED receive true here and false in onDisconnect;
        // onConnectFailed posts nothing to that tag.
        super.onConnected(delivery);
        Logger.t("AppResponseDispatcher").d("onConnected ");

        RxBus.getDefault().post(true, "RX_TAG_WS_IS_CONNECTED");
    }

    @Override
    public void onConnectFailed(Throwable t, ResponseDelivery delivery) {
        super.onConnectFailed(t, delivery);
        Logger.t("AppResponseDispatcher").d("onConnectFailed ");
    }

    @Override
    public void onDisconnect(ResponseDelivery delivery) {
        super.onDisconnect(delivery);
        Logger.t("AppResponseDispatcher").d("onDisconnect ");

        RxBus.getDefault().post(false, "RX_TAG_WS_IS_CONNECTED");
    }

    @Override
    public void onPing(Framedata framedata, ResponseDelivery delivery) {
        super.onPing(framedata, delivery);
        Logger.t("AppResponseDispatcher").d("onPing ");
    }

    @Override
    public void onPong(Framedata framedata, ResponseDelivery delivery) {
        super.onPong(framedata, delivery);
        Logger.t("AppResponseDispatcher").d("onPong ");
    }
}
