/*
 * Builds the ongoing notification that foreground services show, and turns action-only service
 * intents into intents that Android 5 and later accept. On Android 8 and later the channel is
 * created before the builder that names it. Creating a channel again with the same id does not add
 * a second one.
 */
package net.calronix.lazy.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

public final class ForegroundNotificationUtil {
    private static final String CHANNEL_ID = "foreground_service";

    /**
     * The ongoing notification the app's foreground services show; a tap opens the app.
     */
    public static Notification buildNotification(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Low importance keeps the notification silent.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // This is null when the package has no launcher activity; the notification is then shown
        // without a tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // FLAG_UPDATE_CURRENT lets a repeat call reuse request code 0 with the new intent's
            // extras. FLAG_IMMUTABLE exists from Android 6, and apps targeting Android 12 or later
            // must set a mutability flag.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, flags));
        }
        return builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(label)
                .setContentText("正在运行")
                .setOngoing(true)
                .build();
    }

    /**
     * Makes an action-only service intent usable from Android 5 on: the one matching service of this app
     * becomes its component, otherwise the intent is limited to this app's package.
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        Intent explicit = new Intent(implicitIntent);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // Zero matches and several matches both fall back to limiting the intent to this package.
        if (services != null && services.size() == 1) {
            explicit.setComponent(new ComponentName(services.get(0).serviceInfo.packageName,
                    services.get(0).serviceInfo.name));
        } else {
            explicit.setPackage(context.getPackageName());
        }
        return explicit;
    }
}
