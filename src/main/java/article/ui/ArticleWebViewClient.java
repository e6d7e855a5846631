package article.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.video.VideoPlayerActivity;
import com.braneza.voguemini.utils.helper.ShopLinkRouter;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.animation.MoveAnimatorListener;
import app.crypto.AppHelper;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.navigation.SkipHelper;
import app.util3.CommonUtils;

public final class ArticleWebViewClient extends WebViewClient {
    public final ArticleDetailActivity activity;

    public ArticleWebViewClient(ArticleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        activity.scrollView.smoothScrollBy(0, 0);
        // The links layout shows only when the issue has at least one link. Otherwise the bar view
        // shows.
        if (activity.issue != null && activity.issue.getLinks() != null && activity.issue.getLinks().size() > 0) {
            activity.aboutLayout.setVisibility(View.VISIBLE);
        } else {
            activity.barView.setVisibility(View.VISIBLE);
        }

        // Translating by minus the bar's left offset puts its left edge at the parent's left edge
        // over 100 ms; MoveAnimatorListener gets the animation callbacks.
        activity.progressBar.animate().translationX(-activity.progressBar.getLeft()).setDuration(100).setListener(new MoveAnimatorListener(activity, 2));
        // Each script is passed to JSHookAop.loadUrl with the same arguments just before the
        // WebView runs it. If a page lacks the queried meta tag, querySelector yields null, the
        // script throws inside the page and that HtmlViewer callback never fires, so the activity
        // keeps its earlier share value.
        JSHookAop.loadUrl(activity.webView, "javascript:window.HtmlViewer.getShareContent(document.querySelector('meta[name=\"description\"]').getAttribute('content'));", activity.headers);
        activity.webView.loadUrl("javascript:window.HtmlViewer.getShareContent(document.querySelector('meta[name=\"description\"]').getAttribute('content'));", activity.headers);
        JSHookAop.loadUrl(activity.webView, "javascript:window.HtmlViewer.getShareImageUrl(document.querySelector('meta[name=\"share-pic\"]').getAttribute('content'));", activity.headers);
        activity.webView.loadUrl("javascript:window.HtmlViewer.getShareImageUrl(document.querySelector('meta[name=\"share-pic\"]').getAttribute('content'));", activity.headers);
        JSHookAop.loadUrl(activity.webView, "javascript:window.HtmlViewer.getShareUrl(document.querySelector('meta[name=\"share-url\"]').getAttribute('content'));", activity.headers);
        activity.webView.loadUrl("javascript:window.HtmlViewer.getShareUrl(document.querySelector('meta[name=\"share-url\"]').getAttribute('content'));", activity.headers);
        JSHookAop.loadUrl(activity.webView, "javascript:window.HtmlViewer.getShareTitle((document.getElementById('shareTitle').innerHTML))", activity.headers);
        activity.webView.loadUrl("javascript:window.HtmlViewer.getShareTitle((document.getElementById('shareTitle').innerHTML))", activity.headers);
        // Sent last so the reported body height is measured after the share queries;
        // ShareJsBridge.resize moves the resize onto the UI thread.
        JSHookAop.loadUrl(activity.webView, "javascript:window.HtmlViewer.resize(document.body.getBoundingClientRect().height)", activity.headers);
        activity.webView.loadUrl("javascript:window.HtmlViewer.resize(document.body.getBoundingClientRect().height)", activity.headers);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler errorHandler, SslError sslError) {
        // Any certificate error cancels the load instead of proceeding, so a page with a bad
        // certificate stays blank.
        errorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL ending in .mp4 is logged as a play-button click, with the full URL as a
        // property, before the player opens.
        if (url.endsWith(".mp4")) {
            TrackEvent event = new TrackEvent();
            event.eventName = "点击";
            event.page = "底层页的播放按钮";
            event.action = "播放";
            event.label = "播放";
            event.properties.put("事件", "点击");
            event.properties.put("栏目", "底层页的播放按钮");
            event.properties.put("视频的url", url);
            event.url = url;
            EventTracker.track(event);
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            String videoUrl = url.replace("video://", "");
            int id = VideoPlayerActivity.DEFAULT;
            intent.putExtra("url", videoUrl);
            intent.putExtra("isplay", true);
            activity.startActivity(intent);
            return true;
        } else {
            String[] parts;
            if (url.startsWith("analytics://")) {
                String path = url.replace("analytics://", "");
                parts = path.split("_");
                if (url.startsWith("analytics://result=false")) {
                    CommonUtils.showToast(activity, activity.getString(R.string.str_commit_prompt));
                }

                if (path.contains("?url=")) {
                    Log.e(activity.logTag, "shouldOverrideUrlLoading: " + url);
                    if (parts.length > 3) {
                        String part = parts[3];
                        String target = part.substring(part.indexOf("=") + 1);
                        activity.scrollView.smoothScrollBy(0, 0);
                        JSHookAop.loadUrl(activity.webView, target.replace("http//", "http://"), activity.headers);
                        activity.webView.loadUrl(target.replace("http//", "http://"), activity.headers);
                        activity.relateLinkAdapter.notifyDataSetChanged();
                    }
                } else if (parts.length > 3 && parts[1].equals("Start")) {
                    activity.scrollView.smoothScrollBy(0, AppHelper.getScreenHeight());
                }
                return true;
            } else if (url.startsWith("share://")) {
                // When no share title came from the page script, the page title is used before the
                // share popup opens under favorView.
                if (TextUtils.isEmpty(activity.shareTitleAlt)) {
                    activity.shareTitleAlt = activity.pageTitle;
                }

                activity.popupWindow.showAtBottom(activity.favorView);
                activity.useAltShare = true;
                return true;
            } else if (!TextUtils.isEmpty(url) && url.startsWith("https://event.magazine.example/app/api/html")) {
                JSHookAop.loadUrl(activity.webView, url);
                activity.webView.loadUrl(url);
                return true;
            }
        }

        // ShopLinkRouter gets the URL first; only URLs it declines open in the separate web view.
        if (ShopLinkRouter.handleUrl(activity, url)) {
            return true;
        }

        SkipHelper.openLeftWebView(activity, 0, 0, url);
        return true;
    }
}
