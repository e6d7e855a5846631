package executor;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs tasks in the background, one thread per key, so the tasks of one key keep their order.
 */
public final class TaskExecutor {
    private static final HashMap<String, ExecutorService> executors = new HashMap<>();

    private TaskExecutor() {
    }

    /** Queues the task on the key's thread; with wait set, returns only once it has run. */
    public static void execute(String key, Runnable task, boolean wait) {
        ExecutorService executor;
        synchronized (executors) {
            executor = executors.get(key);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "task-" + key);
                    thread.setDaemon(true);
                    return thread;
                });
                executors.put(key, executor);
            }
        }
        Future<?> future = executor.submit(task);
        if (wait) {
            try {
                future.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
