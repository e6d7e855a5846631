/*
 * Failure callback that carries request context captured at construction. A later failure code and
 * message are handed to RequestDispatcher together with the dispatcher, cache, request, session,
 * listener, string map and push proxy. All fields are final and set once in the constructor.
 */
package app.request3;

import app.push.PushProxy;
import app.trade.mtop.FailureCallback;
import app.url.RequestCache;
import java.util.Map;
import results.ResultListener2;
import trade.webview.ApiRequest;
import trade.webview.WebViewSession;

public final class ErrorCallback implements FailureCallback
{
    public final int mode;
    public final RequestDispatcher delegate;
    public final RequestCache map;
    public final ApiRequest apiRequest;
    public final WebViewSession request;
    public final ResultListener2 productCallback;
    public final Map stringStringMap;
    public final PushProxy proxyListener;

    public ErrorCallback(RequestDispatcher delegate, RequestCache map, ApiRequest apiRequest, WebViewSession request, ResultListener2 listener, Map stringStringMap, PushProxy proxyListener, int mode) {
        this.mode = mode;
        this.delegate = delegate;
        this.map = map;
        this.apiRequest = apiRequest;
        this.request = request;
        this.productCallback = listener;
        this.stringStringMap = stringStringMap;
        this.proxyListener = proxyListener;
    }

    // Every mode reports the failure the same way.
    @Override
    public void onFailure(final int exCode,final String exMsg) {
        // Arguments follow handleFailure's parameter order, so exCode and exMsg sit among the
        // captured objects rather than matching the constructor's order.
        RequestDispatcher.handleFailure(delegate, exCode, map, exMsg, apiRequest, request, productCallback, stringStringMap, proxyListener);
    }
}
