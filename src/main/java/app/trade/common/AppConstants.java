package app.trade.common;

/**
 * Constants of the trade module.
 */
public final class AppConstants {
    /** Log tag of the trade requests. */
    public static final String value = "AlibcTrade";

    private AppConstants() {
    }
}
