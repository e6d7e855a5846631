/*
 * A lazily made singleton owns one started HandlerThread. postHandlerTask queues each non-null
 * Runnable on that thread's looper, so tasks run one at a time in the order they were posted.
 */
package app.trade.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs trade tasks one after another on a background handler thread.
 */
public final class TaskDispatcher {
    private static TaskDispatcher instance;
    private final Handler handler;

    private TaskDispatcher() {
        HandlerThread thread = new HandlerThread("trade-tasks");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized, so simultaneous first calls still create and start only one thread.
     */
    public static synchronized TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }

    public void postHandlerTask(Runnable task) {
        if (task != null) {
            handler.post(task);
        }
    }
}
