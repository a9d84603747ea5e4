/*
 * Most methods only read Build, Locale, system settings or /proc. A few open system screens: the
 * battery optimisation request, the ROM's permission editor and the app details page. The ROM
 * property and the background-start check use hidden framework methods through reflection, and any
 * reflection failure is turned into a fixed answer.
 */
package net.calronix.lazy.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Device, ROM and process facts. The methods without a Context use AppUtils.getApp(), so they need Utils.init.
 */
public final class SystemUtils {
    /** MIUI's app op for starting activities from the background. */
    private static final int OP_MIUI_BACKGROUND_START = 10021;

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * The ANDROID_ID (the IMEI is not readable by apps on current Android); "" when unknown.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppUtils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The Wi-Fi interface's hardware address as AA:BB:..., "" when there is none.
     */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is read, and the loop returns at the first such
            // interface, so no other interface ever supplies an address.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X writes a negative byte as its unsigned value, so -1 becomes FF; the
                    // bytes 0x0A and 0xFF give 0A:FF.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getProcessId() {
        return Process.myPid();
    }

    /**
     * The name of process pid read from /proc, null when it can't be read.
     */
    public static String getProcessNameByPid(int pid) {
        // cmdline holds the process arguments separated by NUL bytes. Reading up to 256 bytes and
        // stopping at the first NUL keeps only the name. For an empty file, read returns -1, end
        // stays 0 and null is returned.
        try (InputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buffer = new byte[256];
            int len = in.read(buffer);
            int end = 0;
            while (end < len && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, "UTF-8").trim() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when this process carries the package's own name; a process whose name can't be found counts as main.
     */
    public static boolean isMainProcess(Application app) {
        String name = null;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            // The ActivityManager list is tried first; /proc is the fallback when the list is
            // missing or does not contain this pid.
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == getProcessId()) {
                    name = info.processName;
                }
            }
        }
        if (name == null) {
            name = getProcessNameByPid(getProcessId());
        }
        return name == null || name.equals(app.getPackageName());
    }

    public static boolean isHuawei() {
        return isBrand("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return isBrand("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return isBrand("oppo");
    }

    public static boolean isVivo() {
        return isBrand("vivo");
    }

    public static boolean isMeizu() {
        return isBrand("meizu");
    }

    public static boolean isOneplus() {
        return isBrand("oneplus");
    }

    public static boolean isSamsung() {
        return isBrand("samsung");
    }

    public static boolean isLetv() {
        return isBrand("letv");
    }

    public static boolean isGoogle() {
        return isBrand("google");
    }

    public static boolean isSmartisan() {
        return isBrand("smartisan");
    }

    public static boolean isMiuiRom() {
        // SystemProperties.get gives "" for an unknown key, and getSystemProperty gives "" when
        // reflection fails, so both cases mean the ROM is not detected.
        return !StringUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Always true before Android 6, which has no battery optimization.
     */
    public static boolean isIgnoringBatteryOptimizations() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context context = AppUtils.getApp();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager, the app is reported as not exempt.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Asks the user to exempt this app from battery optimization; the answer comes to onActivityResult.
     */
    public static void add2PowerWhiteList(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The direct request needs the package URI. Devices without that screen get the general
        // exemption list under the same requestCode, where the user must find the app. Before
        // Android 6 nothing starts, so no result arrives.
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), requestCode);
        }
    }

    /**
     * One of the Settings.Secure.LOCATION_MODE_* values.
     */
    @SuppressWarnings("deprecation")
    public static int getLocationMode() {
        // When the setting is absent, the answer is LOCATION_MODE_OFF.
        return Settings.Secure.getInt(AppUtils.getApp().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    }

    /**
     * On Xiaomi, whether MIUI lets this app start screens from the background; when it does not, its
     * permission editor is opened. Other devices answer true.
     */
    public static boolean canXiaomiBackgroundStart() {
        if (!isXiaomi()) {
            return true;
        }
        Context context = AppUtils.getApp();
        boolean allowed;
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The overload of checkOpNoThrow that takes an int op is not in the public SDK, so it
            // is reached by reflection and checked for this app's uid and package name.
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, OP_MIUI_BACKGROUND_START, Process.myUid(), context.getPackageName());
            // A result that is not an Integer counts as not allowed.
            allowed = mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any reflection failure counts as allowed, so no editor opens when the op cannot be
            // checked.
            return true;
        }
        if (!allowed) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", context.getPackageName());
            // The application context is not an activity, so starting a screen from it needs a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                turn2ApplicationInfoIntent();
            }
        }
        // The answer reflects the state before the editor opened; only a later call sees any
        // change the user made there.
        return allowed;
    }

    /**
     * Opens this app's details screen in the system settings.
     */
    public static void turn2ApplicationInfoIntent() {
        Context context = AppUtils.getApp();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Matches Build.BRAND or Build.MANUFACTURER exactly, ignoring case. Either of the two names
     * passed for one maker matches, but a brand that only contains a name does not.
     */
    private static boolean isBrand(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            // Any reflection failure reads as an empty property.
            return "";
        }
    }
}
