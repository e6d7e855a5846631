package app.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * Sends the push statistics requests of one module: its log tag, the handler of a timed retry,
 * and the clean-up of an answer.
 */
public final class RequestExecutor {
    /** Handles a retry at the given time; returns its result. */
    public interface Handler {
        Object handle(long time);
    }

    public final String tag;
    public final Handler handler;

    public RequestExecutor(String tag, Handler handler) {
        this.tag = tag;
        this.handler = handler;
    }

    /**
     * Closes the answer when it holds a stream; a null answer is ignored.
     */
    public void closeResponse(Object response) {
        if (response instanceof Closeable) {
            try {
                ((Closeable) response).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
