// Stand-in for XG push (com.tencent.android.tpush): no push server here; registration answers this install's device token.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    private static final String TOKEN = java.util.UUID.randomUUID().toString().replace("-", "");

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(TOKEN, 0);
            }
        });
    }

    public static void unregisterPush(Context context) {
    }
}
