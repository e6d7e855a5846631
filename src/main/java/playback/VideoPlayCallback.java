/*
 * Gives every PlayerListener method an empty body, so a subclass overrides only the events it
 * needs. A subclass that overrides nothing reacts to no event.
 */
package playback;

import app.player.PlayerListener;

/**
 * Player listener adapter: every event is ignored unless a subclass overrides it.
 */
public abstract class VideoPlayCallback implements PlayerListener {
    @Override
    public void onIdle() {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onSeekEnd() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onRenderEnd() {
    }

    /**
     * error takes no argument, so a subclass learns that playback failed but not why.
     */
    @Override
    public void error() {
    }

    /**
     * Empty like the other methods: a subclass that must free something on release has to override
     * this one.
     */
    @Override
    public void release() {
    }

    @Override
    public void setMuted(boolean isVoice) {
    }
}
