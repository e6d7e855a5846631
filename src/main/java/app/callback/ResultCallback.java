/*
 * Single-method callback through which a listener receives one string result.
 */
package app.callback;

public interface ResultCallback {
    void onResult(String uc);
}
