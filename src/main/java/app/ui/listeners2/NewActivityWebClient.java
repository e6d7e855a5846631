/*
 * Handles load events for NewActivityFragment's WebView. SSL errors cancel the load. Generic
 * errors end the refresh, set fragment.loaded and show the error view. onPageFinished ends the
 * refresh, hides the error view unless loaded is set, and then sends the user info to the page.
 */
package app.ui.listeners2;

import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.sdk.AppNetUtils;

import com.braneza.voguemini.fragment.NewActivityFragment;

public final class NewActivityWebClient extends WebViewClient {
    public final NewActivityFragment fragment;

    public NewActivityWebClient(NewActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        /*** 证书校验失败时取消加载 **/
        sslErrorHandler.cancel();
        Log.e(fragment.TAG, "onReceivedSslError: ");
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(webView, request, errorResponse);
        Log.e(fragment.TAG, "onReceivedHttpError: ");
        Log.e(fragment.TAG, "onReceivedHttpError:" + request.getUrl());
    }


    @Override
    public final void onReceivedError(WebView view, int errorCode,
                                      String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (fragment.refreshLayout != null) {
            //刷新完成
            AppNetUtils.finishRefreshing(fragment.refreshLayout);
        }
        // In this class, loaded is set only on error, and onPageFinished keeps the error view
        // visible while it is true.
        fragment.loaded = true;
        fragment.errorView.setVisibility(View.VISIBLE);
        fragment.errorButton.setVisibility(View.VISIBLE);
        // The spinner is hidden so that only the error view and its button remain visible.
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        Log.e(fragment.TAG, "onPageFinished: " + url);
        if (fragment.refreshLayout != null) {
            //刷新完成
            AppNetUtils.finishRefreshing(fragment.refreshLayout);
        }
        if (!fragment.loaded) {
            if (fragment.errorView != null && fragment.errorView.getVisibility() == View.VISIBLE) {
                fragment.errorView.setVisibility(View.GONE);
            }
        }

        // The user info is sent on every finished load, failed loads included.
        fragment.webLoader.sendUserInfo(fragment.webView);


    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Deferring to the default lets the WebView load every URL itself.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
