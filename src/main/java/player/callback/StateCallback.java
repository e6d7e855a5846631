package player.callback;

/**
 * Receives playback progress, visibility changes and state changes from the player.
 */
public interface StateCallback {
    void onProgress(int i);

    void onVisibilityChanged(int i, boolean z);

    void onStateChanged(int i);
}
