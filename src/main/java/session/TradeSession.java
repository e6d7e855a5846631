package session;

import trade.webview.ApiRequest;

/**
 * One open trade page: the trade context it runs in and the request it was opened with.
 */
public final class TradeSession {
    public final Object context;
    public final ApiRequest request;
    public final long startTime = System.currentTimeMillis();

    public TradeSession(Object context, ApiRequest request) {
        this.context = context;
        this.request = request;
    }
}
