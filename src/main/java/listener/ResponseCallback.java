package listener;

/**
 * Result of one passport request: the success value, or the failure code and message.
 */
public interface ResponseCallback {
    void onSuccess(Object result);

    void onFailure(Object code, String message);
}
