package com.torsavio.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open activities, so all of them, or all but one kind, can be finished together.
 */
public class MActivityManager {
    private static final MActivityManager INSTANCE = new MActivityManager();

    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static MActivityManager getInstant() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(new WeakReference<>(activity));
    }

    /** Finishes every activity still open. */
    public void finish() {
        finishNeither(null);
    }

    /** Finishes every activity still open except those of the class keep. */
    public synchronized void finishNeither(Class<?> keep) {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
            } else if (keep == null || activity.getClass() != keep) {
                activity.finish();
                it.remove();
            }
        }
    }
}
