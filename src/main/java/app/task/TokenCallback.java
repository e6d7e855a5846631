/*
 * Receives the result of a web token handoff from JsBridge: either a token or an error.
 */
package app.task;

public interface TokenCallback {
    void error();

    void onToken(String str);
}
