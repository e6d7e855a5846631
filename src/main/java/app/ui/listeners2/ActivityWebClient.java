/*
 * Handles load events for ActivityFragment's WebView. SSL errors cancel the load. Generic load
 * errors end the refresh, set fragment.loadFailed and show the error view. onPageFinished pushes
 * user info to the page, ends the refresh and hides the error view unless loadFailed is set. After
 * StartInfoHelper is initialized, it also posts BackgroundTask 8 once, 200 ms later. Navigations
 * are offered to the URL prefix handlers in webBridge.statTracker.scheduler, and the first handler
 * that matches consumes the URL.
 */
package app.ui.listeners2;

import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.tasks.BackgroundTask;
import ad.sdk.AppNetUtils;

import com.braneza.voguemini.fragment.ActivityFragment;
import com.braneza.voguemini.utils.helper.StartInfoHelper;
import com.braneza.voguemini.utils.helper.UrlPrefixHandler;

import java.net.URLDecoder;

public final class ActivityWebClient extends WebViewClient {
    public final ActivityFragment fragment;

    public ActivityWebClient(ActivityFragment fragment) {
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
        Log.e(fragment.TAG, "onReceivedError: " + errorCode);
        Log.e(fragment.TAG, "onReceivedError: description " + description);
        Log.e(fragment.TAG, "onReceivedError: failingUrl " + failingUrl);
        // onPageFinished reads this flag to leave the error view up. Nothing in this class resets
        // it.
        fragment.loadFailed = true;
        fragment.errorView.setVisibility(View.VISIBLE);
        fragment.errorButton.setVisibility(View.VISIBLE);
        fragment.errorProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // The user info is pushed on every finished page, including ones that reported an error.
        fragment.webBridge.pushUserInfoToJs();
        Log.e(fragment.TAG, "onPageFinished: " + url);
        if (fragment.refreshLayout != null) {
            //刷新完成
            AppNetUtils.finishRefreshing(fragment.refreshLayout);
        }
        if (!fragment.loadFailed) {
            if (fragment.errorView != null && fragment.errorView.getVisibility() == View.VISIBLE) {
                fragment.errorView.setVisibility(View.GONE);
            }
        }
        // loadFinished is set just before the check, so in practice the task runs when webBridge
        // exists and StartInfoHelper has been initialized.
        fragment.loadFinished = true;
        Log.e("push----->", "openUserPage: ");
        if (fragment.webBridge != null && fragment.loadFinished && StartInfoHelper.getInstance().initialized) {
            Log.e("push----->", "openUserPage: do it");
            fragment.refreshLayout.postDelayed(
                    new BackgroundTask(fragment, 8), 200L
            );
            // Clearing initialized makes the delayed task run once per initialization rather than
            // on every later page load.
            StartInfoHelper.getInstance().initialized = false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.e(fragment.TAG, "shouldOverrideUrlLoading: " + url);
        if (fragment.webBridge.statTracker == null) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        if (!TextUtils.isEmpty(url)) {
            // Handlers are tried in list order. The first match returns true, so the WebView does
            // not load the URL itself, even if handle throws.
            for (final UrlPrefixHandler urlPrefixHandler : (java.util.List<UrlPrefixHandler>) fragment.webBridge.statTracker.scheduler) {
                if (urlPrefixHandler.matches(url)) {
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            Uri uri = null;
                            // The URL is percent-decoded, for example "%3D" becomes "=", only when
                            // it does not contain "miniprogram" and the handler is enabled.
                            // Otherwise it is parsed raw.
                            if (!url.contains("miniprogram") && urlPrefixHandler.enabled) {
                                String decodeStr = URLDecoder.decode(url);
                                uri = Uri.parse(decodeStr);
                            } else {
                                uri = Uri.parse(url);
                            }

                            urlPrefixHandler.handle(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }


    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        Log.e(fragment.TAG, "shouldInterceptRequest: " + url);
        // Both paths return the default response, so no request is replaced. The method only logs
        // each request URL.
        if (fragment.webBridge.statTracker == null) {
            return super.shouldInterceptRequest(webView, url);
        }
        return super.shouldInterceptRequest(webView, url);
    }


}
