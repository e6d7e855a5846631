package app.util4;

import android.content.Context;

/**
 * State of the link tracker's start-up: the context it runs with and whether it started.
 */
public final class AnalyticsTracker {
    public static volatile Context context;
    public static volatile boolean initialized;

    private AnalyticsTracker() {
    }
}
