package com.fennolin.updatelib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class LibUtils {
    /**
     * Returns null if the package lookup fails.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = null;
        String version = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = null;
        int versionCode = 0;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    //比较版本
    // <0第一个版本低 =0一样 >0第一个版本高
    public static int compareVersion(String b, String a) {

        if (b.equals(a)) {

            return 0;

        }

        // An empty string on either side counts as equal.
        if (TextUtils.isEmpty(b) || TextUtils.isEmpty(a)) {

            return 0;

        }

        String[] version1Array = b.split("\\.");

        String[] version2Array = a.split("\\.");

        int index = 0;

        int minLen = Math.min(version1Array.length, version2Array.length);

        int diff = 0;

        // Segments compare by length first and only then by text. This makes digit-only segments
        // compare numerically, so "1.10" ranks above "1.9".
        while (index < minLen

                && (diff = version1Array[index].length() - version2Array[index].length()) == 0

                && (diff = version1Array[index].compareTo(version2Array[index])) == 0) {

            index++;

        }

        // If all shared segments match, the version with more segments is higher, so "1.2.1" ranks
        // above "1.2".
        diff = (diff != 0) ? diff : version1Array.length - version2Array.length;

        return diff;

    }


}
