package auth;

import callback.LoginCallback;

/**
 * State of the login screen in progress: the callback waiting for its result.
 */
public final class LoginState {
    public static LoginCallback callback;

    private LoginState() {
    }

    /** Forgets the login in progress, when its screen goes away. */
    public static void clear() {
        callback = null;
    }
}
