package app.network;

/**
 * Result of a passport request: the parsed result, or the raw result with a message.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFail(Object result, String message);
}
