/*
 * Callback interface that receives a numeric result code, a message and a success flag.
 */
package app.matrix.callback;

public interface ResultCallback {
    void onResult(int resultCode, String resultMsg, boolean isSuccess);
}
