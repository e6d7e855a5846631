package app.magazine;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.navigation.SkipHelper;
import app.util.CommonUtils;

import com.braneza.voguemini.fragment.mgz.MgzWebFragment;

import appmonitor.ipc.ActivityTracker;

public final class MgzWebViewClient extends WebViewClient {

    public final MgzWebFragment fragment;

    public MgzWebViewClient(MgzWebFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // INVISIBLE hides the error page but keeps the view's space in the layout.
        this.fragment.webView.setVisibility(View.INVISIBLE);
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("mgzvideo://")) {
            int parseInt = 0;
            if (url.startsWith("mgzvideo://")) {
                try {
                    // The id is read from index 14 onward, past the 11-character scheme and three
                    // more characters. If the rest isn't a number, the id stays 0 and is still
                    // passed to the video page.
                    parseInt = Integer.parseInt(url.substring(14));
                } catch (NumberFormatException e) {
                }
            }
            // Both article and magazine are needed for the event. If either is null, tracking is
            // skipped but the video still opens.
            if (!(this.fragment.article == null || this.fragment.magazine == null)) {
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.category = CommonUtils.getTabTitle();
                trackEvent.title = "相关视频推荐";
                trackEvent.page = "杂志文章";
                trackEvent.eventName = "相关视频推荐";
                String columnName = CommonUtils.getTabTitle();
                trackEvent.properties.put("栏目", columnName);
                Integer articleId = fragment.article.getAid();
                trackEvent.properties.put("文章id", articleId);
                String articleTitle = fragment.article.getTitle();
                trackEvent.properties.put("文章标题", articleTitle);
                // The issue label is the year, a space and the month name, appended to the builder
                // returned after the column title is stored.
                String publication = CommonHelper.putAndStartLabel("文章栏目", fragment.article.getCTitle(), trackEvent.properties)
                        .append(fragment.magazine.getYear()).append(" ")
                        .append(fragment.magazine.getMonthName()).toString();
                trackEvent.properties.put("杂志刊号", publication);
                String magazineName = fragment.magazine.getMName();
                trackEvent.properties.put("杂志名称", magazineName);
                Integer articleId1 = fragment.article.getAid();
                trackEvent.properties.put("文章id", articleId1);
                Integer videoId = parseInt;
                trackEvent.properties.put("视频id", videoId);
                // The path joins magazine name, "Year Month", column, title and article id with
                // slashes, e.g. Name/Year Month/Column/Title/Aid.
                trackEvent.path = fragment.magazine.getMName() + "/" + fragment.magazine.getYear() + " " + fragment.magazine.getMonthName() + "/" + fragment.article.getCTitle() + "/" + fragment.article.getTitle() + "/" + fragment.article.getAid();
                trackEvent.setId(parseInt);
                EventTracker.track(trackEvent);
            }
            // The video id is the parsed number, or 0 if parsing failed.
            SkipHelper.openVideoDetail(this.fragment.getContext(), "", parseInt, 0, -1, 1, -1);
            return true;
        } else if (!url.startsWith("mgzshow://")) {
            return super.shouldOverrideUrlLoading(webView, url);
        } else {
            this.fragment.getClass();
            ActivityTracker.trackClick();
            return true;
        }
    }
}
