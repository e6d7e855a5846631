package app.video;

/**
 * Listener of a player's control overlay (clicks, touches, speed changes).
 */
public interface PlayerControlListener {
}
