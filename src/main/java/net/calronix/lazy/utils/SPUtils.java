/*
 * Keeps one SharedPreferences file behind a static instance. init opens the file in private mode
 * and replaces any earlier instance; get fails until init has run.
 */
package net.calronix.lazy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the name given to init; init runs from Utils.init after AppUtils is set.
 */
public final class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static void init(String name) {
        instance = new SPUtils(AppUtils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static SPUtils get() {
        if (instance == null) {
            throw new IllegalStateException("SPUtils.init has not run (Utils.init)");
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void put(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getBoolean already sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }
}
