/*
 * Records a load result in a shared Outcome and, on failure with a non-empty url, loads that url
 * into the WebView. It passes the url to the analytics hook first and then to the WebView itself.
 * Every path that returns normally counts the latch down, releasing threads waiting on it once its
 * count reaches zero. The three kind values run identical steps.
 */
package app.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.matrix.callback.ResultCallback;
import app.config3.AppConfig;
import app.constants.AppConstants;
import lists.ListConstants;
import app.push.PushProxy;
import trade.webview.WebViewSession;

public final class LoadCallback implements ResultCallback {
    /**
     * Selects a branch in onResult; the branches do the same work.
     */
    public final int kind;
    /**
     * Holder whose success field is overwritten on each result.
     */
    public final Outcome outcome;
    public final PushProxy session;
    public final WebViewSession state;
    public final WebView webView;
    /**
     * Counted down once per completed onResult, whether or not a reload was issued.
     */
    public final CountDownLatch latch;

    public LoadCallback(Outcome outcome, PushProxy pushProxy, WebViewSession webViewSession, WebView webView, CountDownLatch countDownLatch, int kind) {
        this.kind = kind;
        this.outcome = outcome;
        this.session = pushProxy;
        this.state = webViewSession;
        this.webView = webView;
        this.latch = countDownLatch;
    }

    /**
     * The code argument is ignored; only success and url decide what happens.
     */
    @Override // app.matrix.callback.ResultCallback
    public final void onResult(int code, String url, boolean success) {
        CountDownLatch countDownLatch = this.latch;
        WebView webView = this.webView;
        WebViewSession webViewSession = this.state;
        PushProxy pushProxy = this.session;
        Outcome outcome = this.outcome;
        switch (this.kind) {
            case 0:
                // This is written before countDown, so a thread returning from await on the latch
                // sees the stored value.
                outcome.success = success;
                if (!success) {
                    // These getClass calls throw NullPointerException if the proxy or the
                    // session's bridge request is null. In that case the method exits before
                    // countDown.
                    pushProxy.getClass();
                    webViewSession.bridgeRequest.getClass();
                    List items = ListConstants.items;
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                    // A null or empty url skips the reload but still reaches the countdown.
                    if (!TextUtils.isEmpty(url)) {
                        String appConstant = AppConstants.tag;
                        String appKey = AppConfig.appKey;
                        JSHookAop.loadUrl(webView, url);
                        webView.loadUrl(url);
                    }
                }
                countDownLatch.countDown();
                return;
            // Same steps as kind 0.
            case 1:
                outcome.success = success;
                if (!success) {
                    pushProxy.getClass();
                    webViewSession.bridgeRequest.getClass();
                    List items = ListConstants.items;
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        String appConstant = AppConstants.tag;
                        String appKey = AppConfig.appKey;
                        JSHookAop.loadUrl(webView, url);
                        webView.loadUrl(url);
                    }
                }
                countDownLatch.countDown();
                return;
            // Same steps as kind 0.
            default:
                outcome.success = success;
                if (!success) {
                    pushProxy.getClass();
                    webViewSession.bridgeRequest.getClass();
                    List items = ListConstants.items;
                    if (!TextUtils.isEmpty(null)) {
                        throw null;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        String appConstant = AppConstants.tag;
                        String appKey = AppConfig.appKey;
                        JSHookAop.loadUrl(webView, url);
                        webView.loadUrl(url);
                    }
                }
                countDownLatch.countDown();
                return;
        }
    }
}
