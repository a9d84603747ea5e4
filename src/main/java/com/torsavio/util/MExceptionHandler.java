package com.torsavio.util;

import android.app.Activity;
import android.util.Log;

/**
 * Logs an uncaught exception, closes the open activities and then lets the previous handler
 * (normally the platform's) end the process.
 */
public class MExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static MExceptionHandler sInstance;

    private final Thread.UncaughtExceptionHandler mDefault;

    private MExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        mDefault = previous;
    }

    public static synchronized MExceptionHandler getInstence(Activity activity) {
        if (sInstance == null) {
            sInstance = new MExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(sInstance);
        }
        return sInstance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MExceptionHandler", "uncaught exception in " + thread.getName(), ex);
        try {
            MActivityManager.getInstant().finish();
        } catch (RuntimeException e) {
            // the process ends anyway
        }
        if (mDefault != null) {
            mDefault.uncaughtException(thread, ex);
        }
    }
}
