// Stand-in for Baidu push (com.baidu.android.pushservice): no push server here, so starting and stopping do nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }
}
