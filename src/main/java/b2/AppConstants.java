package b2;

/**
 * Constants of the trade SDK glue.
 */
public final class AppConstants {

    /** Log tag of the trade SDK. */
    public static final String key = "AlibcTradeSDK";

    private AppConstants() {
    }
}
