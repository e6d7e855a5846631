package http;

/**
 * Answer of an HTTP request (with the request's code), or its failure.
 */
public interface HttpCallback {

    void onResponse(int requestCode, Object result);

    void onFailure(Throwable e, int requestCode);
}
