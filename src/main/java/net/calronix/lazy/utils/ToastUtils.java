package net.calronix.lazy.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows toasts from any thread (posted to the main thread when called off it); a new toast replaces the one still showing. Empty texts are not shown.
 */
public final class ToastUtils {
    private static Toast current;

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void showShort(int resId) {
        show(AppUtils.getApp().getString(resId), Toast.LENGTH_SHORT, false);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    /**
     * A long toast in the middle of the screen.
     */
    public static void showToastSD(String text) {
        show(text, Toast.LENGTH_LONG, true);
    }

    private static void show(final String text, final int duration, final boolean center) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable showIt = new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(AppUtils.getApp(), text, duration);
                if (center) {
                    current.setGravity(Gravity.CENTER, 0, 0);
                }
                current.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showIt.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showIt);
        }
    }
}
