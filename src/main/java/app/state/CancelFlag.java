package app.state;

/**
 * Set when the user cancels a pending operation.
 */
public final class CancelFlag {
    public volatile boolean cancelled;
}
