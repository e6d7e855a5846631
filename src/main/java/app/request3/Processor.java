/*
 * Abstract hook pair: shouldRetry answers whether a request should be retried, given the session
 * and a retrying flag, and apply takes the request, an ItemCallback, the session and a listener.
 */
package app.request3;

import app.listeners.ItemCallback;
import results.ResultListener2;
import trade.webview.ApiRequest;
import trade.webview.WebViewSession;

public abstract class Processor {

    public abstract boolean shouldRetry(ApiRequest apiRequest, WebViewSession request, boolean retrying);

    public abstract void apply(ApiRequest apiRequest, ItemCallback map, WebViewSession request, ResultListener2 listener);
}
