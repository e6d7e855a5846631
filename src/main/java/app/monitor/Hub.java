package app.monitor;

import app.auth.callback.BackgroundTask;

/**
 * Shared state of the monitor: the current network access type and its sub-type, and the
 * background task that refreshes them when connectivity changes.
 */
public final class Hub {
    /** Slot 0: access type ("Wi-Fi", "2G/3G" or "Unknown"); slot 1: mobile sub-type name. */
    public static final String[] networkTypes = {"Unknown", "Unknown"};
    /** The same slots, as the event repository reads them. */
    public static final String[] accessInfo = networkTypes;
    /** Task type 4 re-reads the network type. */
    public static final BackgroundTask backgroundTask = new BackgroundTask(4);

    private Hub() {
    }
}
