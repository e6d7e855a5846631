package app.config;

/**
 * Channel id (ttid) settings. A page opened with a new ttid asks for them to be read again; the
 * refresh count tells a reader how often that happened.
 */
public final class TtidConfig {
    public static final TtidConfig instance = new TtidConfig();

    public volatile int refreshCount;
    public volatile long lastRefresh;

    public synchronized void refresh() {
        refreshCount++;
        lastRefresh = System.currentTimeMillis();
    }
}
