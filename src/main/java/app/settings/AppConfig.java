package app.settings;

/**
 * Push client settings: set once the push endpoints are configured.
 */
public final class AppConfig {
    public static volatile boolean initialized;

    private AppConfig() {
    }
}
