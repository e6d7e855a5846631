/*
 * Receives progress codes, visibility changes with a found flag, and state-change codes.
 */
package player.callback;

public interface StateCallback {
    void onProgress(int code);

    void onVisibilityChanged(int code, boolean found);

    void onStateChanged(int code);
}
