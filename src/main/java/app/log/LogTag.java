package app.log;

/**
 * Log tag of the trade SDK's configuration requests.
 */
public final class LogTag {
    public static final String value = "AlibcConfig";

    private LogTag() {
    }
}
