package network;

import player.callback.ErrorCallback;

/**
 * Result of one passport request: the raw answer, or the failure.
 */
public interface RequestListener extends ErrorCallback {
    void onResponse(int requestCode, Object result);

    void onRequestError(Throwable error, int requestCode);

    /** As the callback of a passport service's request. */
    @Override
    default void onResult(int requestCode, Object result) {
        onResponse(requestCode, result);
    }

    @Override
    default void onError(Throwable error, int requestCode) {
        onRequestError(error, requestCode);
    }
}
