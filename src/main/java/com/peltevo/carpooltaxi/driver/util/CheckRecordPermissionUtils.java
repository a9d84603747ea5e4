/*
 * Checks with ContextCompat whether the app's process holds RECORD_AUDIO, using the application
 * context from AppUtils, so callers need no Context.
 */
package com.peltevo.carpooltaxi.driver.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import net.calronix.lazy.utils.AppUtils;

public class CheckRecordPermissionUtils {

    public static boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(AppUtils.getApp(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
