package app.trade;

/**
 * Receives the error code of a failed trade operation.
 */
public interface FailureCallback {
    void onErrorCode(int code);
}
