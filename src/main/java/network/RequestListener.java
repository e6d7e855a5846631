package network;

/**
 * Result of one passport request: the raw answer, or the failure.
 */
public interface RequestListener {
    void onResponse(int requestCode, Object result);

    void onRequestError(Throwable error, int requestCode);
}
