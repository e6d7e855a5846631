package app.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Holds the one scheduler that the push components share for their delayed and repeated work.
 * It is made on first use; its threads are daemons, so they never keep the process alive.
 */
public final class AccountHelper {
    private static ScheduledExecutorService scheduler;

    private AccountHelper() {
    }

    public static synchronized ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            ThreadFactory factory = runnable -> {
                Thread thread = new Thread(runnable, "push-scheduler");
                thread.setDaemon(true);
                return thread;
            };
            scheduler = Executors.newSingleThreadScheduledExecutor(factory);
        }
        return scheduler;
    }
}
