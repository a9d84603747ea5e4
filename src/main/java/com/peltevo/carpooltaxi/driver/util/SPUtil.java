package com.peltevo.carpooltaxi.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in one SharedPreferences file. get returns the stored value in the type of its
 * default (String, Integer, Long, Float, Double or Boolean), or the default when nothing of that
 * type is stored.
 */
public class SPUtil {
    private static final String FILE_NAME = "cpd_driver";
    private final SharedPreferences mSp;

    private SPUtil(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** A light view on the shared file; the platform caches the file itself per process. */
    public static SPUtil getInstant(Context context) {
        return new SPUtil(context);
    }

    public void save(String key, Object value) {
        SharedPreferences.Editor editor = mSp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // SharedPreferences has no double; the exact bits are kept in a long
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        try {
            if (defaultValue instanceof Integer) {
                return mSp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                return mSp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                return mSp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Double) {
                return mSp.contains(key) ? Double.longBitsToDouble(mSp.getLong(key, 0L)) : defaultValue;
            } else if (defaultValue instanceof Boolean) {
                return mSp.getBoolean(key, (Boolean) defaultValue);
            }
            return mSp.getString(key, defaultValue == null ? null : defaultValue.toString());
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
