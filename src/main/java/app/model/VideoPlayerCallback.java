/*
 * Callbacks for a video player's start, playing changes, errors and release.
 */
package app.model;

public interface VideoPlayerCallback {
    void error();

    void onPlayingChanged(boolean playing);

    void release();

    void onStart();
}
