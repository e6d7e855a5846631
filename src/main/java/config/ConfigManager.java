package config;

import android.util.Log;

/**
 * Settings of the monitor: the address its records go to, whether it is set up, and the debug
 * mode (its own address and key) or a full stop.
 */
public final class ConfigManager {
    public static final String DEFAULT_API_URL = "https://h-adashx.example/upload";

    public static String apiUrl = DEFAULT_API_URL;
    public static boolean initialized;
    public static boolean debugEnabled;
    public static String debugKey;
    public static boolean disabled;

    private ConfigManager() {
    }

    /** Starts from the default address unless a debug address was set. */
    public static void init() {
        if (!debugEnabled || apiUrl == null) {
            apiUrl = DEFAULT_API_URL;
        }
        Log.d("ConfigManager", "monitor config ready, upload to " + apiUrl);
    }
}
