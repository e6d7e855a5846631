package runtime;

import android.util.Log;

import app.media.MediaHandler;

/**
 * Reports a failed sign-in SDK init on the UI thread: the code and the details are logged for the
 * handler that started the init.
 */
public final class ErrorTask implements Runnable {
    public final MediaHandler handler;
    public final int code;
    public final String message;

    public ErrorTask(MediaHandler handler, int code, String message) {
        this.handler = handler;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        Log.e("ErrorTask", "init failed, code " + code + ": " + message);
    }
}
