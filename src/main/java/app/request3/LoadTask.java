/*
 * Deferred task that issues an API request when run. It builds the request URL from the API name,
 * parameter map and cache through RequestDispatcher.buildApiUrl. It then sends that URL with the
 * session, the same cache and the result listener through sendRequest.
 */
package app.request3;

import app.push.PushProxy;
import app.url.RequestCache;
import java.util.Map;
import results.ResultListener2;
import trade.webview.ApiRequest;
import trade.webview.WebViewSession;

public final class LoadTask implements Runnable
{
    public final RequestDispatcher delegate;
    public final WebViewSession request;
    public final String mtopApi;
    public final Map params;
    public final RequestCache cache;
    public final PushProxy proxyListener;
    public final ResultListener2 productCallback;


    public LoadTask(RequestDispatcher delegate, ApiRequest apiRequest, WebViewSession request, String mtopApi, Map params, RequestCache cache, PushProxy proxyListener, ResultListener2 listener) {
        this.delegate = delegate;
        this.request = request;
        this.mtopApi = mtopApi;
        this.params = params;
        this.cache = cache;
        this.proxyListener = proxyListener;
        this.productCallback = listener;
    }

    @Override
    public void run() {
        final RequestCache cache = this.cache;
        // The URL is built at run time from the stored map reference, so changes made to params
        // before run are included.
        final String formatApi = RequestDispatcher.buildApiUrl(this.mtopApi, this.params, cache);
        RequestDispatcher.sendRequest(this.request, formatApi, cache, this.productCallback);
    }
}
