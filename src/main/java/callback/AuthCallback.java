package callback;

import listener.ResponseCallback;

/**
 * Callback of a one-key login request.
 */
public interface AuthCallback extends ResponseCallback {
}
