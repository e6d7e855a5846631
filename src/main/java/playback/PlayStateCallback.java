package playback;

/**
 * Told when playback starts or stops.
 */
public interface PlayStateCallback {
    void onPlayingChanged(boolean isPlaying);
}
