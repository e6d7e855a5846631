package app.request3;

import java.util.Iterator;

import app.listeners.ItemCallback;
import result.ResultListener2;
import trade.webview.ApiRequest;
import trade.webview.WebViewSession;

/**
 * Runs a chain of trade request handlers through a dispatcher.
 */
public interface RequestExecutor {
    void setDispatcher(RequestDispatcher dispatcher);

    void execute(Iterator handlers, ApiRequest request, ItemCallback callback, WebViewSession session,
                 ResultListener2 listener, boolean retry);
}
