/*
 * Keeps link navigation inside the same WebView and cancels the load whenever an SSL error is
 * reported.
 */
package app.login2;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class TrustingWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        JSHookAop.loadUrl(view, url);
        view.loadUrl(url);
        // Returning true stops the WebView's default handling, since the URL was already loaded
        // above.
        return true;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
