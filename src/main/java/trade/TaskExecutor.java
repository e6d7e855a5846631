/*
 * One shared main-thread Handler: postUITask runs the task at once on the main thread, otherwise
 * posts it to run later in order.
 */
package trade;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs trade callbacks on the main thread.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void postUITask(Runnable task) {
        // Null tasks are ignored.
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }
}
