// Stand-in for Umeng push Huawei channel (org.android.agoo.huawei): the vendor push service is absent, so registering does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
