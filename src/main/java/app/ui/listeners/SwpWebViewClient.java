/*
 * Reacts to load events of SwpActivity's WebView. On finish it ends the pull-to-refresh, hides a
 * visible error view unless an error was recorded, and sends user info to the page. On a load
 * error it ends the refresh, records the error in loaded, and shows the error view and button with
 * the progress hidden. HTTP errors are only logged, and SSL errors are logged after the load is
 * cancelled.
 */
package app.ui.listeners;

import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.sdk.AppNetUtils;

import com.braneza.voguemini.activity.setting.SwpActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Updates the refresh and error views of SwpActivity as its web page loads.
 */
public final class SwpWebViewClient extends WebViewClient {
    public final SwpActivity activity;

    public SwpWebViewClient(SwpActivity swpActivity) {
        this.activity = swpActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        SwpActivity swpActivity = this.activity;
        // Returns early when isPageAlive is false, so no view is touched and sendUserInfo is not
        // called.
        if (!swpActivity.isPageAlive()) {
            return;
        }
        SmartRefreshLayout smartRefreshLayout = swpActivity.refreshLayout;
        // A null refreshLayout skips only the refresh step; the rest still runs.
        if (smartRefreshLayout != null) {
            AppNetUtils.finishRefreshing(smartRefreshLayout);
        }
        // onReceivedError sets loaded to true, so when a finish follows a failed load the error
        // view stays shown.
        if (!swpActivity.loaded) {
            View errorView = swpActivity.errorView;
            // 0 is View.VISIBLE and 8 is View.GONE, so after a good load a visible error view is
            // taken out of the layout.
            if (errorView != null && errorView.getVisibility() == 0) {
                swpActivity.errorView.setVisibility(8);
            }
        }
        // Sent on every finished load, reloads included, after the views are updated.
        swpActivity.webViewController.sendUserInfo(swpActivity.webView);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        SwpActivity swpActivity = this.activity;
        SmartRefreshLayout smartRefreshLayout = swpActivity.refreshLayout;
        if (smartRefreshLayout != null) {
            AppNetUtils.finishRefreshing(smartRefreshLayout);
        }
        // Recorded so a later onPageFinished leaves the error view visible; this class never sets
        // it back to false.
        swpActivity.loaded = true;
        // errorView, errorButton and errorProgress are used without null checks, so they must
        // exist before the first load error. 0 is VISIBLE, and 4 is INVISIBLE, which keeps the
        // progress's space in the layout.
        swpActivity.errorView.setVisibility(0);
        swpActivity.errorButton.setVisibility(0);
        swpActivity.errorProgress.setVisibility(4);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        SwpActivity swpActivity = this.activity;
        // Only logs the failing URL; the error view is not shown and loaded is unchanged.
        Log.e(SwpActivity.class.getSimpleName(), "onReceivedHttpError: ");
        Log.e(SwpActivity.class.getSimpleName(), "onReceivedHttpError:" + webResourceRequest.getUrl());
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Pages with invalid certificates are not loaded.
        sslErrorHandler.cancel();
        Log.e(SwpActivity.class.getSimpleName(), "onReceivedSslError: ");
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Defers to the default, which returns false, so the WebView loads every URL itself.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
