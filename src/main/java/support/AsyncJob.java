package support;

/**
 * Result of a passport request run in the background: the request code and raw answer, or the
 * failure.
 */
public interface AsyncJob {
    void onSuccess(int code, Object result);

    void onError(Throwable error, int errorType);
}
