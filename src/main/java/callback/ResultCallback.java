package callback;

import listener.ResponseCallback;

/**
 * Base of the passport callbacks that report a request's result themselves.
 */
public abstract class ResultCallback implements ResponseCallback {
}
