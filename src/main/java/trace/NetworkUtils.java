package trace;

/**
 * Result of the one-time check whether the UT analytics SDK is present (BackgroundTask runs it
 * under this class's lock).
 */
public final class NetworkUtils {
    /** True until the check has run once. */
    public static boolean firstCheck = true;
    public static boolean utExist;

    private NetworkUtils() {
    }
}
