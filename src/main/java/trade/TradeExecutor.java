/*
 * Lazily creates one process-wide started HandlerThread named trade-executor, whose Handler
 * callers post work to.
 */
package trade;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Background thread of the trade glue; work is posted to its handler.
 */
public final class TradeExecutor {
    /**
     * Volatile so the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile TradeExecutor instance;

    public final Handler handler;

    private TradeExecutor() {
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        HandlerThread thread = new HandlerThread("trade-executor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static TradeExecutor getInstance() {
        if (instance == null) {
            synchronized (TradeExecutor.class) {
                if (instance == null) {
                    instance = new TradeExecutor();
                }
            }
        }
        return instance;
    }
}
