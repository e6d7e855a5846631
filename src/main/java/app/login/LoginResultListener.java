package app.login;

/**
 * Told when a login step failed.
 */
public interface LoginResultListener {
    void error();
}
