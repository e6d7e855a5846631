package trade;

/**
 * Constants of the trade glue.
 */
public final class TradeConstants {
    public static final String logTag = "AlibcTrade";

    private TradeConstants() {
    }
}
