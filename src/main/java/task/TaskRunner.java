package task;

import android.os.Handler;
import android.os.Message;

/**
 * Runs tasks on its handler's thread: after each task message 2 tells the listener it has
 * finished.
 */
public final class TaskRunner {
    /** Told when a task has run. */
    public interface Listener {
        void onFinished(Task task);
    }

    public Listener listener;
    public Handler handler;

    /** Runs the task on the runner's thread, then reports it finished. */
    public void execute(Task task) {
        try {
            task.run();
        } finally {
            handler.sendMessage(Message.obtain(handler, 2, task));
        }
    }
}
