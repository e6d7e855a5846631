package tracking;

/**
 * Global page properties of the user tracking (current page name and URL, whether the app is in
 * the background), read by the network calls; nothing sets them here.
 */
public final class AppTrack {

    private AppTrack() {
    }

    /** The value of a property: none is set, so null. */
    public static String getValue(Object owner, String key) {
        return null;
    }
}
