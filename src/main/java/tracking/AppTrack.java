package tracking;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Global page properties of the user tracking (current page name and URL, whether the app is in
 * the background), read by the network calls.
 */
public final class AppTrack {
    private static final ConcurrentHashMap<String, String> VALUES = new ConcurrentHashMap<>();

    private AppTrack() {
    }

    /** The value of a property, or null; the owner is not used. */
    public static String getValue(Object owner, String key) {
        return key == null ? null : VALUES.get(key);
    }

    public static void setValue(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }
}
