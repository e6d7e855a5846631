/*
 * Methods that page JavaScript can call through the WebView bridge. Each share setter stores its
 * value on the LeftWebViewActivity and sends message 0 to jsShareListener so share state is
 * recomputed. JavascriptInterface methods run off the UI thread, so they post a message instead of
 * touching views directly.
 */
package app.web;

import android.webkit.JavascriptInterface;

import app.network.NetworkUtils;

import com.braneza.voguemini.activity.web.LeftWebViewActivity;

public final class JsBridge {
    public final LeftWebViewActivity activity;

    public JsBridge(LeftWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void getShareContent(String str) {
        activity.shareText = str;
        activity.jsShareListener.sendEmptyMessage(0);
    }

    @JavascriptInterface
    public final void getShareImageUrl(String str) {
        activity.shareImageUrl = str;
        activity.jsShareListener.sendEmptyMessage(0);
    }

    @JavascriptInterface
    public final void getShareImageWeixinUrl(String str) {
        activity.wechatShareImageUrl = str;
        activity.jsShareListener.sendEmptyMessage(0);
    }

    @JavascriptInterface
    public final void getShareUrl(String str) {
        activity.shareLink = str;
        activity.jsShareListener.sendEmptyMessage(0);
    }

    /**
     * Returns network availability to the page; str is not used, and no toast is shown.
     */
    @JavascriptInterface
    public final boolean showToast(String str) {
        return NetworkUtils.isNetworkAvailable(activity);
    }
}
