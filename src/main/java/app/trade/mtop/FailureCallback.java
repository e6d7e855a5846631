/*
 * Callback for a failed request, given an integer error code and the URL involved.
 */
package app.trade.mtop;

public interface FailureCallback {
    void onFailure(int error, String url);
}
