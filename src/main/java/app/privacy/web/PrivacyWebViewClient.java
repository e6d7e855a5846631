package app.privacy.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.navigation.SkipHelper;
import com.braneza.voguemini.fragment.privacy.PrivacyFragment;

/**
 * Drives the privacy page web view. It shows the fragment's progress bar while loading, loads the
 * stored page once after a main-frame error, and opens every clicked link in a separate web view.
 */
public final class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyFragment fragment;

    public PrivacyWebViewClient(PrivacyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // INVISIBLE keeps the bar's space in the layout, so the page does not shift when the bar
        // hides.
        this.fragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        PrivacyFragment privacyFragment = this.fragment;
        privacyFragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This deprecated form reports only main-frame errors, so no frame check is needed.
        CommonHelper.logValue(errorCode, "onReceivedError: ", "PrivacyFragment");

        PrivacyFragment privacyFragment = this.fragment;
        privacyFragment.progressBar.setVisibility(View.INVISIBLE);
        // Loads the stored page with its cookies. An empty pageUrl, or an error of the stored page
        // itself, leaves the error page showing, so a page that cannot load is not tried again.
        if (!TextUtils.isEmpty(privacyFragment.pageUrl) && !privacyFragment.pageUrl.equals(failingUrl)) {
            privacyFragment.loadUrlWithCookies(privacyFragment.pageUrl);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PrivacyFragment fragment = this.fragment;
        // Returning false lets this web view handle an empty URL itself.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            // Returning true stops this view from navigating. The link opens on a separate web
            // view screen instead.
            SkipHelper.openWebView(fragment.getContext(), 0, 1, url);
            return true;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A missing request or URL falls back to default loading.
        if (request != null && request.getUrl() != null) {
            String suffix = request.getUrl().toString();
            PrivacyFragment fragment = this.fragment;
            if (TextUtils.isEmpty(suffix)) {
                return false;
            } else {
                SkipHelper.openWebView(fragment.getContext(), 0, 1, suffix);
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (error != null) {
            Log.e("PrivacyFragment", "onReceivedError: " + error.getErrorCode());
        }

        // Subresource failures, such as a broken image, are only logged. Only a main-frame failure
        // hides the bar and loads the stored page, unless the stored page is the one that failed.
        if (request != null && request.isForMainFrame()) {
            PrivacyFragment privacyFragment = this.fragment;
            privacyFragment.progressBar.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(privacyFragment.pageUrl) && !privacyFragment.pageUrl.equals(String.valueOf(request.getUrl()))) {
                privacyFragment.loadUrlWithCookies(privacyFragment.pageUrl);
            }
        }

    }
}
