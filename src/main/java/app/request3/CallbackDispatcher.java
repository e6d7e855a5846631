/*
 * Adapts a ResultCallback to RequestDispatcher.dispatch by capturing the dispatcher, URL range,
 * tag, listener, web view session, request and item callback at construction. When a result
 * arrives, onResult passes the success flag, body and code together with the captured values to
 * that one static method.
 */
package app.request3;

import app.matrix.callback.ResultCallback;
import app.listeners.ItemCallback;
import result.ResultListener2;
import app.url.UrlRange;
import trade.webview.ApiRequest;
import trade.webview.WebViewSession;

public final class CallbackDispatcher implements ResultCallback {
    /**
     * Chooses a switch branch in onResult, but every branch, including any value outside 0 to 2,
     * makes the same dispatch call, so it does not change the outcome.
     */
    public final int mode;
    public final RequestDispatcher dispatcher;
    public final UrlRange config;
    public final String tag;
    public final ResultListener2 listener;
    public final WebViewSession session;
    public final ApiRequest channel;
    public final ItemCallback handler;

    public CallbackDispatcher(RequestDispatcher requestDispatcher, UrlRange urlRange, String str, ResultListener2 resultListener2, WebViewSession webViewSession, ApiRequest apiRequest, ItemCallback itemCallback, int mode) {
        this.mode = mode;
        this.dispatcher = requestDispatcher;
        this.config = urlRange;
        this.tag = str;
        this.listener = resultListener2;
        this.session = webViewSession;
        this.channel = apiRequest;
        this.handler = itemCallback;
    }

    @Override // app.matrix.callback.ResultCallback
    public final void onResult(int code, String body, boolean success) {
        switch (this.mode) {
            case 0:
                // Arguments are reordered here: success comes right after the dispatcher, and body
                // and code follow the request.
                RequestDispatcher.dispatch(this.dispatcher, success, this.config, this.tag, this.listener, this.session, this.channel, body, code, this.handler);
                return;
            case 1:
                RequestDispatcher.dispatch(this.dispatcher, success, this.config, this.tag, this.listener, this.session, this.channel, body, code, this.handler);
                return;
            case 2:
                RequestDispatcher.dispatch(this.dispatcher, success, this.config, this.tag, this.listener, this.session, this.channel, body, code, this.handler);
                return;
            default:
                RequestDispatcher.dispatch(this.dispatcher, success, this.config, this.tag, this.listener, this.session, this.channel, body, code, this.handler);
                return;
        }
    }
}
