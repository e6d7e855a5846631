package callback;

import listener.ResponseCallback;

/**
 * Callback of an account merge request.
 */
public interface ErrorCallback extends ResponseCallback {
}
