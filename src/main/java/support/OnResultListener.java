package support;

/**
 * Background job with a result: getData runs off the main thread, onResult gets its value.
 */
public interface OnResultListener {
    Object getData();

    void onResult(Object result);
}
