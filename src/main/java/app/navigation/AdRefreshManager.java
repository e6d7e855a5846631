package app.navigation;

import android.os.SystemClock;

/**
 * Refresh state of the rotating banner ads: refreshed when new ads are placed in a list,
 * released when the user leaves for another screen.
 */
public final class AdRefreshManager {
    private static final AdRefreshManager INSTANCE = new AdRefreshManager();

    public volatile boolean active;
    public volatile long lastRefreshTime;

    public static AdRefreshManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        active = true;
        lastRefreshTime = SystemClock.elapsedRealtime();
    }

    public void release() {
        active = false;
    }
}
