package com.peltevo.carpooltaxi.driver.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Process;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import net.calronix.lazy.utils.NotificationUtils;
import net.calronix.lazy.utils.SystemUtils;

/**
 * Device state checks (GPS, calls, storage, permissions) and the settings screens that fix them.
 */
public class Utils {
    private static final int REQUEST_CODE_IGNORE_BATTERY = 1005;
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /** The last four characters of a phone number: "13812345678" gives "5678". */
    public static String getShowPhoneLastNum(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
    }

    /** True when a yuan amount was typed, like "12", "12.5" or "0.05". */
    public static boolean isDecimalNumber(String str) {
        return str != null && str.matches("\\d+(\\.\\d*)?|\\.\\d+");
    }

    public static boolean isGPSOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** True when any location source (GPS or network) is on. */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** True during a phone or VoIP call. */
    public static boolean isPhoneInUse(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }
        int mode = am.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNotificationEnabled(Activity activity) {
        return NotificationUtils.isNotifyEnabled(activity);
    }

    /** Opens this app's notification settings; the result comes back with requestCode. */
    public static void openNotificationPermission(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * True when the app is already exempt from battery optimisation. Otherwise asks the driver to
     * exempt it and returns false.
     */
    public static boolean ignoreBatteryOptimization(Activity activity) {
        if (SystemUtils.isIgnoringBatteryOptimizations()) {
            return true;
        }
        SystemUtils.add2PowerWhiteList(activity, REQUEST_CODE_IGNORE_BATTERY);
        return false;
    }

    /** Whether the app may draw over other apps (the overlay permission, an app op before API 23). */
    public static boolean isFlowWindowPermissionAllowed(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(activity);
        }
        try {
            AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(ops, OP_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }
}
