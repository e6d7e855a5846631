/*
 * Shows a magazine article page by loading the article's URL into an MgzWebView. A JavaScript
 * bridge, a custom WebViewClient and a load-finish listener are all bound to this fragment.
 * Visibility and lifecycle callbacks send reading, open and close events through EventTracker,
 * like the other article fragments. reportReading is public: it takes true for a full read, while
 * this class itself only passes false. parseSizes turns a size string into two pixel values.
 */
package com.braneza.voguemini.fragment.mgz;

import app.message.StringHelper;

import transfer.TransferDialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.magazine.MgzWebJsBridge;
import app.magazine.MgzWebViewClient;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.MgzDetailedBean;
import com.braneza.voguemini.bean.MgzImageBean;
import com.braneza.voguemini.view.webView.MgzWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.ui.dialog.LoadFinishListener;

import app.util.CommonUtils;

import app.crypto.AppHelper;

import app.device.EventTracker;

import app.device.TrackEvent;

import ad.sdk.AppNetUtils;

public class MgzWebFragment extends MgzBaseFragment implements LoadFinishListener {
    public MgzWebView webView;
    public String baseUrl, pageUrl;
    public MgzDetailedBean.MgzInfo.MgzArticleBean article;
    public MgzImageBean imageBean;
    public TransferDialog helper;
    public int position;
    public MgzDetailedBean.MgzInfo.MagazineBean magazine;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mgz_article_web;
    }

    @Override
    public final void initViews(View view) {
        webView = (MgzWebView) view.findViewById(R.id.mgz_web);
        helper = TransferDialog.getInstance(getContext());
        // The bridge is exposed to page scripts as HtmlViewer. It and both clients are registered
        // before loadUrl, so the first page load already has them.
        webView.addJavascriptInterface(new MgzWebJsBridge(this), "HtmlViewer");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MgzWebViewClient(MgzWebFragment.this));
        // Registers this fragment, through its LoadFinishListener role, to be told when loading
        // finishes.
        webView.setOnLoadFinishListener(this);
        // With no article or an empty URL the WebView is set up but stays blank.
        if (article != null) {
            if (!TextUtils.isEmpty(article.getUrl())) {
                Log.e("MgzWebFragment", "MgzWebFragment====>" + article.getUrl());
                String url = article.getUrl();
                JSHookAop.loadUrl(webView,url);
                webView.loadUrl(url);
                CommonUtils.getTabTitle();
            }
        }

    }

    @Override
    public final void initListeners() {

    }


    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        // Without an article, neither the reading, open nor close event is sent.
        if(article==null)return;
        String title = article.getTitle();
        if (isVisible) {
            reportReading(false);
            TrackEvent event = new TrackEvent();
            event.tag = "标识";
            event.page = CommonUtils.getTabTitle();
            event.action = "打开页面";
            event.label = StringHelper.join2("文章/杂志/",title);
            EventTracker.track(event);
        }else {
            TrackEvent event = new TrackEvent();
            event.tag = "标识";
            event.page = CommonUtils.getTabTitle();
            event.action = "关闭页面";
            event.label = StringHelper.join2("文章/杂志/",title);
            EventTracker.track(event);
        }
    }

    /**
     * allArticle picks the full-read event title over the per-view one. The event is sent only
     * when both article and magazine are set.
     */
    public final void reportReading(boolean allArticle){
        String eventTitle = "文章阅读量";
        if(allArticle) {
            Log.e("mgz","finish");
            eventTitle = "完整阅读文章";

        }
        if(article!=null&&magazine!=null){
            //操作组件： 文章打开
            TrackEvent event = new TrackEvent();
            event.tag = CommonUtils.getTabTitle();
            event.action = eventTitle;
            event.page = "杂志文章";
            event.event_title = eventTitle;
            event.properties.put("栏目", CommonUtils.getTabTitle());
            event.properties.put("文章id", article.getAid());
            event.properties.put("文章标题", article.getTitle());
            // The issue string is the builder returned by CommonHelper.putAndStartLabel for the
            // column title and property map, extended with the year, a space and the month name.
            String issue = CommonHelper.putAndStartLabel("文章栏目", article.getCTitle(), event.properties).append(magazine.getYear()).append(" ")
                    .append(magazine.getMonthName()).toString();
            event.properties.put("杂志刊号", issue);
            event.properties.put("杂志名称", magazine.getMName());
            event.properties.put("文章id", article.getAid());
            // Label has the form magazine name/year month name/column title/article title.
            event.label = magazine.getMName()+"/"+magazine.getYear()+" "+magazine.getMonthName()+"/"+article.getCTitle()+"/"+article.getTitle();
            event.setId(article.getAid());
            EventTracker.track(event);
        }
    }

    /**
     * Takes the text from two characters after the first ':' to two characters before the end,
     * splits it on '_', truncates each part to int and converts it from dip to px. For example,
     * "x: 320_480ab" gives "320_480", then dipToPx of 320 and 480, and "12.9" becomes 12. With one
     * part, sizes[1] stays 0; three or more parts throw ArrayIndexOutOfBoundsException;
     * non-numeric text throws NumberFormatException. With no ':' the start index is 1.
     */
    public final int[] parseSizes(String size) {
        int[] sizes = new int[2];
        String s = size.substring(size.indexOf(":") + 2, size.length() - 2);
        String[] split = s.split("_");
        for (int i = 0; i < split.length; i++) {
            Float aFloat = Float.parseFloat(split[i]);
            sizes[i] = AppHelper.dipToPx(getContext(), aFloat.intValue());
        }
        return sizes;
    }

    /**
     * Here the root view is recycled in onDestroyView, when the view hierarchy is torn down,
     * rather than in onDestroy.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        AppNetUtils.recycleView(rootView);
    }
    @Override
    public final void onPause() {
        super.onPause();
        // A close event is sent on pause only when visibleNotified is set and there is an article.
        if(visibleNotified) {
            if (article != null) {
                TrackEvent event = new TrackEvent();
                event.tag = "标识";
                event.page = CommonUtils.getTabTitle();
                event.action = "关闭页面";
                event.label = "文章/杂志/" + article.getTitle();
                EventTracker.track(event);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The open event is resent on resume only when visibleNotified is set, isActive is not,
        // and there is an article.
        if (visibleNotified && !isActive) {
            if (article != null) {
                TrackEvent event = new TrackEvent();
                event.tag = "标识";
                event.page = CommonUtils.getTabTitle();
                event.action = "打开页面";
                event.label = "文章/杂志/" + article.getTitle();
                EventTracker.track(event);
            }
        }
    }
}
