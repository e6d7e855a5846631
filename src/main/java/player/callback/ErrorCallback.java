package player.callback;

/**
 * Receives either a result with its code, or a failure.
 */
public interface ErrorCallback {
    void onResult(int i, Object obj);

    void onError(Throwable th, int i);
}
