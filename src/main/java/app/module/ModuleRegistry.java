/*
 * Routes work to three places: postTask and execute hand it to a fixed pool of four threads,
 * postUITask runs it on the main thread, and postHandlerTask queues it on one background thread,
 * so those tasks run one at a time in the order they were posted. The two handlers are created on
 * first use. shutdown, shutdownNow, isShutdown, isTerminated and awaitTermination act on the pool
 * alone and leave both handlers running.
 */
package app.module;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.executor.TaskExecutor;

/**
 * The process-wide task executor of the modules: a small thread pool for plain tasks, the main
 * thread for UI tasks and one handler thread for ordered tasks.
 */
public final class ModuleRegistry extends AbstractExecutorService implements TaskExecutor {
    /**
     * Core and maximum size are both 4 and the queue is unbounded, so the pool never grows past
     * four threads; extra tasks wait in the queue instead of being rejected.
     */
    private final ExecutorService pool = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private Handler uiHandler;
    private Handler taskHandler;

    private synchronized Handler uiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    /**
     * Synchronized so that two threads calling this for the first time at once start a single
     * HandlerThread, not two.
     */
    private synchronized Handler taskHandler() {
        if (taskHandler == null) {
            HandlerThread thread = new HandlerThread("module-tasks");
            thread.start();
            taskHandler = new Handler(thread.getLooper());
        }
        return taskHandler;
    }

    @Override
    public void postTask(Runnable command) {
        pool.execute(command);
    }

    @Override
    public void postUITask(Runnable command) {
        // On the main thread the command runs at once and has finished before postUITask returns;
        // from any other thread it runs later, when the main looper reaches it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            uiHandler().post(command);
        }
    }

    @Override
    public void postHandlerTask(Runnable command) {
        taskHandler().post(command);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }

    @Override
    public void shutdown() {
        pool.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return pool.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return pool.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return pool.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return pool.awaitTermination(timeout, unit);
    }
}
