package com.peltevo.carpooltaxi.driver.util;

import android.content.Context;

/**
 * Older name for some CPDUtil helpers, plus text shortening.
 */
public class YYUtil {

    public static void toastUser(Context context, String msg) {
        CPDUtil.toastUser(context, msg);
    }

    public static void toastUser(Context context, int resId) {
        CPDUtil.toastUser(context, resId);
    }

    public static void err(String msg) {
        CPDUtil.err(msg);
    }

    public static String fenToYuan(long fen) {
        return CPDUtil.fenToYuan(fen);
    }

    /** Keeps at most max characters and marks a cut with "...": ("北京西站南广场", 4) gives "北京西站...". */
    public static String maxLengthString(String str, int max) {
        if (str == null) {
            return "";
        }
        return str.length() > max ? str.substring(0, max) + "..." : str;
    }

    public static String limitStr(String str, int max) {
        return maxLengthString(str, max);
    }
}
