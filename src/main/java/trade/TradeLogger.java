package trade;

/**
 * Switch of the trade event logging and the tracker the events go to (off until a tracker is set).
 */
public final class TradeLogger {
    private static final TradeLogger INSTANCE = new TradeLogger();

    public volatile boolean enabled;
    public volatile Object tracker;

    public static TradeLogger getInstance() {
        return INSTANCE;
    }
}
