package app.player;

/**
 * Receives player state changes, from idle and buffering through completion and release.
 */
public interface PlayerListener {
    void onIdle();

    void onBuffering();

    void onSeekStart();

    void onRenderStart();

    void onBufferEnd();

    void onSeekEnd();

    void onCompletion();

    void onPause();

    void onResume();

    void onStop();

    void onPrepared();

    void onRenderEnd();

    void error();

    void release();

    void setMuted(boolean isVoice);

    /** The back button of the player controls was clicked. */
    default void onClickBack() {
    }

    /** The mute button of the player controls was clicked. */
    default void onClickMute() {
    }
}
