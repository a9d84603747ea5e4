package com.peltevo.carpooltaxi.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.fennolin.updatelib.LibUtils;

import net.calronix.lazy.utils.NetUtils;
import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.utils.UnitUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * App-wide helpers: toasts and logging, money (fen) and distance (metres) text, and a few lookups.
 */
public class CPDUtil {
    private static final String TAG = "CPDUtil";

    public static void toastUser(Context context, String msg) {
        ToastUtils.showShort(msg);
    }

    public static void toastUser(Context context, int resId) {
        ToastUtils.showShort(resId);
    }

    public static void err(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Fen to yuan without trailing zero decimals: 2800 gives "28", 1250 "12.5", -150 "-1.5". */
    public static String fenToYuan(long fen) {
        return fen < 0 ? "-" + UnitUtils.changeF2Y(-fen) : UnitUtils.changeF2Y(fen);
    }

    /** Metres to kilometres, at most two decimals and no unit: 3500 gives "3.5", 1234 "1.23". */
    public static String mToKm(int metres) {
        return new DecimalFormat("0.##").format(new BigDecimal(metres).movePointLeft(3));
    }

    /** Metres with their unit: under 1000 "350米", else one decimal "1.5公里". */
    public static String mToStr(int metres) {
        return UnitUtils.distance(metres);
    }

    /** Countdown text: 65 gives "01:05", 3725 gives "1:02:05". */
    public static String formatSeconds(int seconds) {
        int s = Math.max(seconds, 0);
        if (s >= 3600) {
            return String.format("%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /** Duration text: 0 gives "0秒", 65 "1分5秒", 3725 "1小时2分5秒". */
    public static String formatSeconds2(int seconds) {
        int s = Math.max(seconds, 0);
        StringBuilder sb = new StringBuilder();
        if (s >= 3600) {
            sb.append(s / 3600).append("小时");
        }
        if (s >= 60) {
            sb.append(s % 3600 / 60).append("分");
        }
        return sb.append(s % 60).append("秒").toString();
    }

    public static String getTimeString(Calendar calendar, String pattern) {
        return DateUtil.dateToStr(calendar.getTime(), pattern);
    }

    /** The driver id is the passport's part before its first dot. */
    public static String getUidFromPassPort(String passport) {
        if (TextUtils.isEmpty(passport)) {
            return "";
        }
        int dot = passport.indexOf('.');
        return dot < 0 ? passport : passport.substring(0, dot);
    }

    public static String getVersionName(Activity activity) {
        return LibUtils.getVersionName(activity);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtils.isNetWorkAvailable(context);
    }

    /** A manifest meta-data value as text, or null when it is absent. */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** True when the password is one repeated character or a run such as "123456" or "fedcba". */
    public static boolean checkPwdFormat(String pwd) {
        if (pwd == null || pwd.length() < 2) {
            return false;
        }
        int step = pwd.charAt(1) - pwd.charAt(0);
        if (step < -1 || step > 1) {
            return false;
        }
        for (int i = 2; i < pwd.length(); i++) {
            if (pwd.charAt(i) - pwd.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    public static File appDataDir(Activity activity) {
        return new File(activity.getFilesDir(), "data");
    }

    /** A shared directory other apps (the camera) can write to, or null without external storage. */
    public static File appMiddleDir(Activity activity) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = activity.getExternalFilesDir("middle");
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
