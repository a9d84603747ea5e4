/*
 * Application subclass that tracks live activities and a count of started ones, posting foreground
 * changes on RxBus, and holds a process-wide key–value cache with per-key observers. Each put or
 * remove on cacheMap fires its change callback, which walks observerList and hands the key's
 * current value to every observer registered under that key. onCreate registers the lifecycle
 * callbacks, then runs one of two empty hooks depending on whether this is the main process. The
 * typed getValue overloads cast the stored object and fall back to a default when it is absent.
 */
package net.calronix.lazy.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableMap;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.blankj.rxbus.RxBus;
import com.bumptech.glide.request.target.ViewTarget;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.calronix.lazy.R;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.utils.SystemUtils;

public class BaseApplication extends Application {

    /**
     * Written only through the synchronized putValue and removeValue methods here; each change
     * triggers the callback set up in the constructor.
     */
    public volatile ObservableMap<String, Object> cacheMap = new ObservableArrayMap<>();
    /**
     * Copy-on-write, so the change callback and removeObserverByKey iterate over a snapshot and
     * removing entries mid-loop does not throw.
     */
    public volatile CopyOnWriteArrayList<AppValueObserver> observerList = new CopyOnWriteArrayList();


    public BaseApplication() {
        cacheMap.addOnMapChangedCallback(new ObservableMap.OnMapChangedCallback<ObservableMap<String, Object>, String, Object>() {
            @Override
            public void onMapChanged(ObservableMap<String, Object> sender, String key) {
                // On a removal, get returns null, so matching observers receive null.
                for (AppValueObserver observer : observerList) {
                    if (observer.key.equals(key)) {
                        observer.onChanged(sender.get(key));
                    }
                }
            }
        });

        // Zero means no activity is between onStart and onStop.
        this.mRunningActivityCount = 0;
        this.activities = new ArrayList<>();
    }

    public static final String APP_IS_RUNNING_FOREGROUND = "APP_IS_RUNNING_FOREGROUND";

    private int mRunningActivityCount;
    private volatile List<Activity> activities;

    public boolean isCurrentRunningForeground() {
        return mRunningActivityCount > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Kept in creation order; getCurrentActivity relies on this order.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Every start posts true, even when another activity is already started. For
                // example, starting A then B gives a count of 2 and two true posts.
                mRunningActivityCount++;
                if (mRunningActivityCount > 0) {
                    RxBus.getDefault().post(true, APP_IS_RUNNING_FOREGROUND);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Posts false only when the count reaches zero. Stopping A from a count of 2
                // leaves 1 and posts nothing; stopping B then gives 0 and posts false.
                mRunningActivityCount--;
                if (mRunningActivityCount <= 0) {
                    RxBus.getDefault().post(false, APP_IS_RUNNING_FOREGROUND);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });

        // Runs after the callbacks are registered, so a hook that starts an activity is still
        // counted.
        if (SystemUtils.isMainProcess(this)) {
            initMainProcess();
        } else {
            String processName = SystemUtils.getProcessNameByPid(SystemUtils.getProcessId());
            initOtherProcess(processName);
        }
    }

    /**
     * Returns the most recently created activity that is not yet destroyed, or null when the list
     * is empty or the read throws.
     */
    public Activity getCurrentActivity() {
        try {
            if (activities.size() > 0) {
                return activities.get(activities.size() - 1);
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Empty hook for subclasses, called from onCreate in the main process only.
     */
    public void initMainProcess() {

    }

    public void initOtherProcess(String processName) {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are installed before any of their
        // classes are loaded.
        MultiDex.install(this);
        // Makes Glide keep its request tag under this id, leaving the view's plain setTag free for
        // other uses.
        ViewTarget.setTagId(R.id.glide_tag);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void putValue(String key, T value, AppValueObserver<T> observer) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        if (StringUtils.isEmpty(observer.key)) {
            observer.setKey(key);
        }
        this.putValue(key, value);
        this.addObserver(observer);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getValue(String key, T defaultValue, AppValueObserver<T> observer) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }

        if (StringUtils.isEmpty(observer.key)) {
            observer.setKey(key);
        }
        this.addObserver(observer);
        return getValue(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void putValue(String key, T value) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        cacheMap.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getValue(String key, T defaultValue) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        // A stored null counts as absent, so put(key, null) followed by this call returns
        // defaultValue.
        return cacheMap.get(key) != null ? (T) cacheMap.get(key) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getValue(String key) {
        // No empty-key check here; an unknown key returns null.
        return cacheMap.get(key) == null ? null : (T) cacheMap.get(key);
    }

    public synchronized void putValue(String key, String value) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        cacheMap.put(key, value);
    }

    public synchronized String getValue(String key, String defaultValue) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        // A value stored under this key as a type other than String makes this cast throw
        // ClassCastException.
        String v = (String) cacheMap.get(key);
        return (v == null) ? defaultValue : v;
    }

    public synchronized void putValue(String key, int value) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        cacheMap.put(key, value);
    }

    public synchronized int getValue(String key, int defaultValue) {
        if (StringUtils.isEmpty(key)) {
            // An empty key returns -1, whatever default was passed.
            return -1;
        }
        Integer v = (Integer) cacheMap.get(key);
        return (v != null) ? v : defaultValue;
    }

    public synchronized void putValue(String key, double value) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        cacheMap.put(key, value);
    }

    public synchronized double getValue(String key, double defaultValue) {
        if (StringUtils.isEmpty(key)) {
            return 0;
        }
        Double v = (Double) cacheMap.get(key);
        return (v != null) ? v : defaultValue;
    }

    public synchronized void putValue(String key, boolean value) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        cacheMap.put(key, value);
    }

    public synchronized double getValue(String key, long defaultValue) {
        if (StringUtils.isEmpty(key)) {
            return 0;
        }
        // The stored object must be a Long; an Integer stored under the same key makes this cast
        // throw.
        Long v = (Long) cacheMap.get(key);
        return (v == null) ? defaultValue : v;
    }

    public synchronized void putValue(String key, long value) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        cacheMap.put(key, value);
    }

    public synchronized boolean getValue(String key, boolean defaultValue) {
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        Boolean v = (Boolean) cacheMap.get(key);
        return (v != null) ? v : defaultValue;
    }

    public synchronized void removeValue(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        cacheMap.remove(key);
    }

    /**
     * Adds without replacing, so a key can end up with several observers.
     */
    public <T> void addObserver(AppValueObserver<T> observer) {
        addObserver(observer, false);
    }

    public <T> void addObserver(AppValueObserver<T> observer, boolean removable) {
        // Observers without a key are logged and dropped, because the change callback matches only
        // on observer.key.
        if (StringUtils.isEmpty(observer.key)) {
            Logger.i("BaseApplication addObserver   observer.key = null");
            return;
        }
        // Earlier observers are replaced only when removable is true and a value already exists
        // under the key; with no stored value they stay.
        if (removable && cacheMap.containsKey(observer.key)) {
            removeObserverByKey(observer.key);
        }
        observerList.add(observer);
    }

    public synchronized void removeObserver(AppValueObserver observer) {
        observerList.remove(observer);
    }

    public synchronized void removeObserverByKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // Removes every observer whose key matches, not just the first.
        for (AppValueObserver observer : observerList) {
            if (key.equals(observer.key)) {
                observerList.remove(observer);
            }
        }
    }

    public synchronized void call(String from) {

    }

    /**
     * Values are cleared before observers, so matching observers are still registered when the
     * clear is reported.
     */
    public synchronized void removeAll() {
        cacheMap.clear();
        observerList.clear();
    }
}
