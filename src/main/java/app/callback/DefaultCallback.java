package app.callback;

import callback.ApiCallback;

/**
 * Base of a passport request callback: the result, the failure, an aborted request and the
 * moment the loading dialog should close.
 */
public abstract class DefaultCallback implements ApiCallback {

    public abstract void onSuccess(Object result);

    public abstract void onFailure(Object requester, String message);

    public abstract void onAbort(String message);

    public abstract void onDismissLoading(String message);
}
