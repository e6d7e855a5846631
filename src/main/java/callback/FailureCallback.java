/*
 * Callback that reports a failure as a numeric status and a message.
 */
package callback;

public interface FailureCallback {

    void onFailure(int status, String message);
}
