package callback;


/**
 * Base of the passport callbacks that report a request's result themselves (one-key login too).
 */
public abstract class ResultCallback implements AuthCallback {
}
