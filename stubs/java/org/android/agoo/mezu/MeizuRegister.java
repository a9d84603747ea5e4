// Stand-in for Umeng push Meizu channel (org.android.agoo.mezu): the vendor push service is absent, so registering does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
