package task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.trade.bridge.MessageHandler;

/**
 * Runs tasks one by one on its own thread: submit posts message 1 (run), and after each task
 * message 2 tells the listener it has finished.
 */
public final class TaskRunner {
    /** Told when a task has run. */
    public interface Listener {
        void onFinished(Task task);
    }

    public final Listener listener;
    public final Handler handler;

    public TaskRunner(String name, Listener listener) {
        this.listener = listener;
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        this.handler = new Handler(thread.getLooper(), new MessageHandler(this));
    }

    public void submit(Task task) {
        if (task != null) {
            handler.sendMessage(Message.obtain(handler, 1, task));
        }
    }

    /** Runs the task on the runner's thread, then reports it finished. */
    public void execute(Task task) {
        try {
            task.run();
        } finally {
            handler.sendMessage(Message.obtain(handler, 2, task));
        }
    }
}
