package app.callback;

/**
 * Base of a passport request callback that only handles the failure; the success reply is read
 * by the request's own handler.
 */
public abstract class ErrorCallback implements callback.ErrorCallback {

    public abstract void onFailure(Object requester, String message);

    public void onSuccess(Object result) {
        // success is read by the request's handler (see CallbackHandler)
    }

    /**
     * An error code and message from the handler count as a failure.
     */
    public void onError(Object code, String message) {
        onFailure(code, message);
    }
}
