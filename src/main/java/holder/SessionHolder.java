package holder;

import session.TradeSession;

/**
 * The trade session in progress (the last trade page opened).
 */
public final class SessionHolder {
    public static volatile TradeSession current;

    private SessionHolder() {
    }
}
