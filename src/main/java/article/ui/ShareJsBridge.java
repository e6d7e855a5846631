/*
 * Receives calls from the article page's scripts and stores the results on the activity for
 * sharing. Android invokes JavascriptInterface methods on a WebView background thread, so these
 * methods only write fields or log, except resize, which posts its work to the UI thread.
 */
package article.ui;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.braneza.voguemini.activity.article.ArticleDetailActivity;

import utils.PushUtils;
import app.magazine.WebViewResizeTask;

public final class ShareJsBridge {
    public final ArticleDetailActivity activity;

    public ShareJsBridge(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void backAudiosPosition(boolean position) {
        Log.e(activity.logTag, "Positiong=" + position);
    }

    @JavascriptInterface
    public void getShareContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Empty or null content is ignored, so an earlier subtitle survives; other content is
            // shortened by PushUtils.truncateTitle first.
            String subtitle = PushUtils.truncateTitle(content);
            activity.shareSubtitle = subtitle;
        }
    }

    @JavascriptInterface
    public void getShareImageUrl(String imageUrl) {
        activity.shareImageAlt = imageUrl;
    }

    @JavascriptInterface
    public void getShareTitle(String title) {
        activity.shareTitleAlt = title;
    }

    @JavascriptInterface
    public void getShareUrl(String url) {
        int id = ArticleDetailActivity.DEFAULT_CODE;
    }

    @JavascriptInterface
    public void resize(float size) {
        WebViewResizeTask task = new WebViewResizeTask(this, size, 1);
        // WebViewResizeTask touches views, so it runs through runOnUiThread rather than on the
        // calling bridge thread.
        activity.runOnUiThread(task);
    }
}
