// Stand-in for Umeng push vivo channel (org.android.agoo.vivo): the vendor push service is absent, so registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
