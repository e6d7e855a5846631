package onekey;

/**
 * Told when the one-key authorization request fails.
 */
public interface AuthCallback {
    void onError(int code, String message);
}
