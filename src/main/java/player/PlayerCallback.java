package player;

/**
 * Told when the player reports an error.
 */
public interface PlayerCallback {
    void error(Throwable e);
}
