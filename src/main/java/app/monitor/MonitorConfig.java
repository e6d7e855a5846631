package app.monitor;

/**
 * Remote configuration switch of the monitor. The config fetch runs only when a config URL
 * has been set and the fetch is turned on.
 */
public final class MonitorConfig {
    public static volatile boolean enabled = false;
    public static volatile String configUrl;

    private MonitorConfig() {
    }

    public static boolean isEnabled() {
        return enabled && configUrl != null && configUrl.length() > 0;
    }
}
