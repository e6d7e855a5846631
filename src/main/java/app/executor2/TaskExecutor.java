/*
 * Runs Runnables on one of four backends chosen by an int kind: a growable IO pool, two
 * single-thread queued pools, or a Handler on the main looper. The constructor builds the backend
 * once and stores it untyped, and execute casts it back by switching on the same kind, so the two
 * switches must map each kind to the same backend.
 */
package app.executor2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class TaskExecutor implements Executor {
    /**
     * Holds a ThreadPoolExecutor for the pool kinds and a Handler for kind 3.
     */
    public final Object executor;
    public final int kind;

    public TaskExecutor(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1:
                // validates the name pattern
                String.format("message-pool-%d", 0);
                // One thread with an unbounded queue runs tasks one at a time in submission order;
                // priority 10 is Thread.MAX_PRIORITY.
                executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory(Executors.defaultThreadFactory(), "message-pool-%d", new AtomicLong(0L), 10));
                break;
            case 2:
                // validates the name pattern
                String.format("single-pool-%d", 0);
                executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory(Executors.defaultThreadFactory(), "single-pool-%d", new AtomicLong(0L), null));
                break;
            // Kind 3 runs tasks on the main thread instead of on a pool.
            case 3:
                Looper looper = Looper.getMainLooper();
                executor = new Handler(looper);
                break;
            // Any kind not listed above, including 0, gets the IO pool.
            default:
                // validates the name pattern
                String.format("io-pool-%d", 0);
                // No core threads and a SynchronousQueue mean each task goes to an idle thread or
                // to a newly started one, with no upper bound; a thread idle for 60 seconds exits.
                executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>(),
                        new NamedThreadFactory(Executors.defaultThreadFactory(), "io-pool-%d", new AtomicLong(0L), null));
                break;
        }
    }

    @Override
    public void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((ThreadPoolExecutor) executor).execute(runnable);
                break;
            case 1:
                ((ThreadPoolExecutor) executor).execute(runnable);
                break;
            case 2:
                ((ThreadPoolExecutor) executor).execute(runnable);
                break;
            // Every kind other than 0 to 2 is treated as the main-looper Handler built for kind 3.
            default:
                ((Handler) executor).post(runnable);
                break;
        }
    }
}
