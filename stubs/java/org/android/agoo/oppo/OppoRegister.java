// Stand-in for Umeng push OPPO channel (org.android.agoo.oppo): the vendor push service is absent, so registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
