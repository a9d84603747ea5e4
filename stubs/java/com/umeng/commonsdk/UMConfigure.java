// Stand-in for Umeng common SDK (com.umeng.umsdk:common): analytics set-up of a remote service; the real jar fails
// bytecode verification under Robolectric, so this one does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean processEvent) {
    }
}
