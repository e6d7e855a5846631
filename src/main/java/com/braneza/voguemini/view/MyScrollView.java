/*
 * A ScrollView that notices when its content can no longer scroll down and, on the first such
 * scroll, stops the owning article activity's timer and reports a full-read analytics event. The
 * event carries the article's channel, id, title and reading time. The activity field is read
 * without a null check, so it must be set before any scroll happens. The endReached field and the
 * activity's pendingFlag together keep the report to one per article. While awaitingScrollEnd is
 * set, lifting the finger posts a short delayed message to scrollHandler.
 */
package com.braneza.voguemini.view;

import app.message.UiMessageHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ScrollView;

import app.auth.callback.AnalyticsEvent;

import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.view.webView.MyWebView;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.navigation.ArticleTrackingHelper;
import androidx.media3.exoplayer.audio.CommonHelper;

/**
 * 自定义的scrollview，在内部拦截获得scrollview滑动的距离
 */
public class MyScrollView extends ScrollView {
    public MyWebView webView;
    public ArticleDetailActivity activity;
    /**
     * Once true, the bottom check in onScrollChanged is skipped for as long as it stays true.
     */
    public boolean endReached = false;
    public boolean awaitingScrollEnd = false;
    public int pendingCount = 0;

    /**
     * Receives the delayed message that onTouchEvent posts when the finger lifts.
     */
    public final UiMessageHandler scrollHandler = new UiMessageHandler(this, 2);

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebView(WebView web) {
        webView = (MyWebView) web;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // canScrollVertically(1) is false when no further downward scroll is possible, which
        // includes content shorter than the view.
        if (!canScrollVertically(1) && !endReached) {
            // 用户完整阅读，上报页面浏览结束事件
            if(activity.issue != null && !activity.pendingFlag) {
                // 停止定时器
                if (activity.timerDisposable != null && !activity.timerDisposable.isDisposed()) {
                    // The field is cleared after dispose so that later checks see no running
                    // timer.
                    activity.timerDisposable.dispose();
                    activity.timerDisposable = null;
                }

                // 创建过渡的TrackEvent对象
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.page = activity.channelName;
                trackEvent.action = "完整阅读文章";
                trackEvent.tag = "文章";
                trackEvent.eventName = "完整阅读文章";
                trackEvent.properties.put("页面", "文章");
                trackEvent.properties.put("栏目", activity.channelName);
                trackEvent.properties.put("文章id", activity.issue.getId());
                trackEvent.properties.put("文章标题", activity.issue.getTitle());
                // The label is whatever the helper's builder starts with, followed by column type,
                // a slash and title; with column type A and title B it ends in "A/B".
                StringBuilder ct_title = CommonHelper.putAndStartLabel("栏目类型", activity.issue.getcTitle(), trackEvent.properties);
                ct_title.append(activity.issue.getcTitle());
                ct_title.append("/");
                ct_title.append(activity.issue.getTitle());
                trackEvent.label = ct_title.toString();
                trackEvent.setId(activity.issue.getId());

                // 用户完整阅读，上报页面浏览结束事件
                AnalyticsEvent adnEvent = new AnalyticsEvent("ReadingArticlesEnd");
                ArticleTrackingHelper.putTagFields(adnEvent, activity.issue);
                adnEvent.putString("page_name", "文章页面");
                // The activity's timestamp is cast to long for the read_time field.
                adnEvent.putLong("read_time", (long) activity.timestamp);
                trackEvent.event = adnEvent;
                EventTracker.track(trackEvent);
            }
            // Both flags are set even when no event was sent because issue was null or pendingFlag
            // was already true, so the report is not retried on later scrolls.
            endReached = true;
            activity.pendingFlag = true;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (awaitingScrollEnd)
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }
}
