/*
 * One shared instance hands each Runnable to ThreadPoolUtil's other-thread executor at
 * Thread.NORM_PRIORITY.
 */
package com.torsavio.util;

import net.calronix.lazy.repository.utils.ThreadPoolUtil;

/**
 * Runs work on the app's shared thread pool.
 */
public class MThreadManager {
    private static final MThreadManager INSTANCE = new MThreadManager();

    public static MThreadManager getInstant() {
        return INSTANCE;
    }

    public void run(Runnable runnable) {
        ThreadPoolUtil.getInstance().executorOtherThread(runnable, Thread.NORM_PRIORITY);
    }
}
