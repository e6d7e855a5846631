package callback;

/**
 * Result of a login request: the server's answer on success, an error code and message on failure.
 */
public interface LoginCallback {

    void onSuccess(String result);

    void onFailure(int code, String message);
}
