// Stand-in for XG push (com.tencent.android.tpush): no push server here, so registration always fails.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    public static final int ERROR_UNREACHABLE = -1;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_UNREACHABLE, "push service unreachable");
            }
        });
    }

    public static void unregisterPush(Context context) {
    }
}
