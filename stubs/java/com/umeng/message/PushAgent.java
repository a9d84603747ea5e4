// Stand-in for Umeng push (com.umeng.umsdk:push): keeps the handlers that a delivered message or a notification click goes to; register() answers this install's device token.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;

    private UHandler messageHandler;
    private UHandler notificationClickHandler;
    private final String deviceToken = java.util.UUID.randomUUID().toString().replace("-", "");

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * The library registers with its server and can call onFailure; here onSuccess is posted on
     * the main looper with a random per-instance token.
     */
    public void register(final IUmengRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setMessageHandler(UHandler handler) {
        messageHandler = handler;
    }

    public UHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UHandler handler) {
        notificationClickHandler = handler;
    }

    public UHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificaitonOnForeground(boolean onForeground) {
    }
}
