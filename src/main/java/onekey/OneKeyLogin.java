package onekey;

import auth.AuthManager;

/**
 * Holder of the one-key authorization manager of this process.
 */
public final class OneKeyLogin {
    public static final AuthManager manager = new AuthManager();

    private OneKeyLogin() {
    }
}
