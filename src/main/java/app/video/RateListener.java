package app.video;

/**
 * Told when a playback rate is picked from the rate list.
 */
public interface RateListener {
}
