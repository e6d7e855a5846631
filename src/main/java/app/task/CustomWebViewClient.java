/*
 * Keeps every link inside the same WebView: each URL is first passed to Sensors Data's JS hook,
 * then loaded, and returning true tells WebView the load is handled.
 */
package app.task;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class CustomWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
        return true;
    }
}
