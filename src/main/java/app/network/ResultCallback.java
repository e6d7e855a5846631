package app.network;

import listener.ResponseCallback;

/**
 * Result of a passport request: the parsed result, or the raw result with a message. The
 * passport API reports a failure as onFailure, which is this onFail.
 */
public interface ResultCallback extends ResponseCallback {
    void onSuccess(Object result);

    void onFail(Object result, String message);

    @Override
    default void onFailure(Object code, String message) {
        onFail(code, message);
    }
}
