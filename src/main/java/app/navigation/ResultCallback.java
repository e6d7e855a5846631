/*
 * Receives the outcome of an asynchronous request: a result, or the error that ended it.
 */
package app.navigation;

public interface ResultCallback {

    Object getData();

    void error(Throwable throwable);

    void onResult(Object result);
}
