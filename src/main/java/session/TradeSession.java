package session;

import trade.webview.ApiRequest;

/**
 * One open trade page: the trade context it runs in and the request it was opened with.
 */
public final class TradeSession {
    public final Object context;
    public final ApiRequest request;

    public TradeSession(Object context, ApiRequest request) {
        this.context = context;
        this.request = request;
    }
}
