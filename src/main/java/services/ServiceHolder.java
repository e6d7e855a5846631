package services;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.TaskService;

/**
 * The task service registered for the sign-in glue: a worker thread and the main thread.
 */
public final class ServiceHolder implements TaskService {
    public static final ServiceHolder instance = new ServiceHolder();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void postTask(Runnable task) {
        if (task != null) {
            worker.execute(task);
        }
    }

    @Override
    public void postUITask(Runnable task) {
        if (task != null) {
            main.post(task);
        }
    }
}
