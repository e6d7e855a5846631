/*
 * Mutable bag of the objects tied to one WebView: its clients, tracking parameters, callbacks and
 * weak references. WebViewSessions caches it by the view's hash code, and reads webViewRef in
 * bindSession, so that field must be set first.
 */
package trade.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import app.push.PushProxy;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeContext$AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeTrackParam;

import java.lang.ref.WeakReference;

public final class WebViewSession {

    public ApiRequest callback;
    public PushProxy bridgeRequest;
    public WebViewClient webViewClient;
    public WebChromeClient webChromeClient;
    public AlibcTradeTrackParam trackParam;
    public AlibcTradeContext$AlibcTradeCallback tradeCallback;
    /**
     * A weak reference, so a cached session does not keep its view alive.
     */
    public WeakReference webViewRef;
    public WeakReference clientRef;
}
