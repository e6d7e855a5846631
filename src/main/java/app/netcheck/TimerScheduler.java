package app.netcheck;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import deviceid.TokenCallback;

/**
 * Arms the token-request timeout on the shared scheduler. When the token comes first the
 * scheduler is shut down, which drops the pending timeout.
 */
public final class TimerScheduler {
    /** resultCode reported when no token came within the delay. */
    public static final int TIMEOUT_CODE = 102507;

    private TimerScheduler() {
    }

    public static void schedule(long delayMs, long timeout, long start, long end, final String operator,
                                final TokenCallback callback) {
        ScheduledThreadPoolExecutor scheduler;
        synchronized (SchedulerHolder.class) {
            scheduler = SchedulerHolder.scheduler;
            if (scheduler == null || scheduler.isShutdown()) {
                scheduler = new ScheduledThreadPoolExecutor(1);
                SchedulerHolder.scheduler = scheduler;
            }
        }
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                String desc = "request timeout, operator " + operator;
                callback.getTokenFailed(TIMEOUT_CODE, TIMEOUT_CODE, "request timeout", desc, operator, timeout, start, end);
            }
        }, Math.max(0L, delayMs), TimeUnit.MILLISECONDS);
    }
}
