/*
 * Receives either a result or a failure, each tagged with the request id that produced it.
 */
package player.callback;

public interface ErrorCallback {
    void onResult(int requestId, Object result);

    void onError(Throwable error, int requestId);
}
