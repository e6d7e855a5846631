package app.bridge;

/**
 * Result of a page load that another thread waits for: whether it succeeded.
 */
public final class Outcome {
    public volatile boolean success;
}
