/*
 * Runs one of two actions on the WebView, chosen by kind. Kind 0 finds the trade session tied to
 * the WebView, reports a cart result to its trade callback, and finishes the session's activity if
 * the reference still holds one. Any other kind runs the page's stopAudios script, passing it
 * first to the analytics hook and then to the WebView.
 */
package app.bridge;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeContext$AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.Reference;

import trade.webview.WebViewSession;
import trade.webview.WebViewSessions;

public final class WebViewTask implements Runnable {
    public final int kind;
    public final WebView webView;

    public WebViewTask(WebView webView, int kind) {
        this.kind = kind;
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebView webView;
        switch (this.kind) {
            case 0:
                // With no session there is nothing to report, so the task ends without acting.
                WebViewSession session = WebViewSessions.getSession(this.webView);
                if (session != null) {
                    AlibcTradeResult alibcTradeResult = new AlibcTradeResult();
                    alibcTradeResult.resultType = AlibcResultType.TYPECART;
                    AlibcTradeContext$AlibcTradeCallback callback = session.tradeCallback;
                    if (callback != null) {
                        callback.onTradeSuccess(alibcTradeResult);
                    }
                    Reference reference = session.clientRef;
                    // The activity is finished only while its reference is non-null and not
                    // cleared; the callback has already been notified either way.
                    if (reference != null && reference.get() != null) {
                        ((Activity) session.clientRef.get()).finish();
                        return;
                    }
                    return;
                }
                return;
            default:
                webView = this.webView;
                // The javascript: scheme runs the script inside the current page instead of
                // navigating away.
                JSHookAop.loadUrl(webView, "javascript:stopAudios()");
                webView.loadUrl("javascript:stopAudios()");
                return;
        }
    }
}
