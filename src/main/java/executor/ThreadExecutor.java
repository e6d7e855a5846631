/*
 * Lazily created singleton that hands runnables to a Handler on the main looper, so code on any
 * thread can run UI work there in posting order.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class ThreadExecutor {
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile ThreadExecutor instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadExecutor() {
    }

    public static ThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (ThreadExecutor.class) {
                if (instance == null) {
                    instance = new ThreadExecutor();
                }
            }
        }
        return instance;
    }

    public void postUITask(Runnable task) {
        mainHandler.post(task);
    }
}
