/*
 * Reads whether the user allows this app's notifications, and opens the settings screen where they
 * can be turned on.
 */
package net.calronix.lazy.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

public final class NotificationUtils {

    public static boolean isNotifyEnabled(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /**
     * Opens this app's notification settings (its app details screen before Android 8).
     */
    public static void jumpNotificationSetting(Activity activity) {
        Intent intent = new Intent();
        // The per-app notification settings action exists only from Android 8. Earlier versions
        // get the app details screen, which takes the package as a package: URI rather than as an
        // extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
