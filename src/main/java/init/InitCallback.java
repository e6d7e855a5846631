package init;

import android.util.Log;

import com.google.common.util.concurrent.MultiTaskRunnable;

import app.media.MediaHandler;

/**
 * Tells the init task's result handler, on the main thread, how the auth SDK's start went
 * (1 success, 0 failure).
 */
public class InitCallback implements Runnable {
    public final MultiTaskRunnable task;
    public final int result;

    public InitCallback(MultiTaskRunnable task, int result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (result == 1) {
            Log.i("init", "auth SDK ready");
            return;
        }
        Object handler = task.argument;
        if (handler instanceof MediaHandler) {
            ((MediaHandler) handler).onFailure(-1, "INIT FAILURE");
        }
    }
}
