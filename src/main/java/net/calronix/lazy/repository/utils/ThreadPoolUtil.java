package net.calronix.lazy.repository.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread on a shared pool.
 */
public class ThreadPoolUtil {

    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static ThreadPoolUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task with the given thread priority (clamped to Thread.MIN_PRIORITY..MAX_PRIORITY).
     */
    public void executorOtherThread(final Runnable runnable, final int priority) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                int old = thread.getPriority();
                thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
                try {
                    runnable.run();
                } finally {
                    thread.setPriority(old);
                }
            }
        });
    }
}
