/*
 * Keeps every link inside the same WebView: each navigation is reloaded there through JSHookAop
 * and loadUrl, and returning true stops the default handling.
 */
package app.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class PlainWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
        return true;
    }
}
