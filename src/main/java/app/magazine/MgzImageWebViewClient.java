package app.magazine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braneza.voguemini.fragment.mgz.MgzImageFragment;

import appmonitor.ipc.ActivityTracker;

public final class MgzImageWebViewClient extends WebViewClient {

    public final MgzImageFragment fragment;

    public MgzImageWebViewClient(MgzImageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("mgzshow://")) {
            this.fragment.getClass();
            ActivityTracker.trackClick();
            // Returning true stops the WebView from trying to load the custom-scheme URL itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
