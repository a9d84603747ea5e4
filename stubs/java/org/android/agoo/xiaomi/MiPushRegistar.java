// Stand-in for Umeng push Xiaomi channel (org.android.agoo.xiaomi): the vendor push service is absent, so registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
