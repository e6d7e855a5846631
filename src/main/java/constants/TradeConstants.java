package constants;

/**
 * Constants of the trade module.
 */
public final class TradeConstants {

    /** Log tag of the trade module. */
    public static final String logTag = "AlibcTrade";

    private TradeConstants() {
    }
}
