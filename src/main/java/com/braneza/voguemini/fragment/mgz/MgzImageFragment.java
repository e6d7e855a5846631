/*
 * Shows one full-page magazine article image. Most images go in an ImageView that fills the screen
 * width and is centred vertically. An image more than six times taller than wide goes instead into
 * a WebView page built around it. initViews takes the ratio and source from the article, or a
 * packaged resource for article id 100000002, and only then calls loadImage, which reads
 * aspectRatio, imageWidth and imageHeight. The visibility and lifecycle callbacks send open, close
 * and reading events through EventTracker, gated on flags inherited from MgzBaseFragment.
 */
package com.braneza.voguemini.fragment.mgz;

import cache.ImageCacheStrategy;

import app.message.StringHelper;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.MgzDetailedBean;
import com.braneza.voguemini.view.webView.MgzWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.magazine.MgzImageWebViewClient;

import app.util.CommonUtils;

import app.dispatch.ActionDispatcher;

import app.crypto.AppHelper;

import app.device.EventTracker;

import app.device.TrackEvent;

import ad.sdk.AppNetUtils;

public class MgzImageFragment extends MgzBaseFragment {
    public ImageView imageView;
    public MgzWebView webView;
    /**
     * Image height divided by width; loadImage uses it to choose between the WebView and ImageView
     * paths. It stays 0 when article is null, and then nothing is loaded.
     */
    public float aspectRatio;
    /**
     * Raw image dimensions written into the WebView HTML; they stay 0 for the packaged-resource
     * article.
     */
    public float imageWidth,imageHeight;
    /**
     * Both are public and never assigned in this class, so they must be set before initViews; a
     * null article leaves the page empty.
     */
    public MgzDetailedBean.MgzInfo.MagazineBean magazine;
    public MgzDetailedBean.MgzInfo.MgzArticleBean article;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mgz_article_image;
    }

    @Override
    public final void initViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.mgz_detail_image);
        RelativeLayout re_right = (RelativeLayout) view.findViewById(R.id.re_right);
        webView = view.findViewById(R.id.web_image);
        if (article!=null) {
            // This article skips the image data: it sets a fixed ratio and returns before
            // imageData is read, so imageWidth and imageHeight stay 0. With a ratio below 6,
            // loadImage takes the ImageView path, which doesn't use them.
            if (article.getAid()==100000002){
                //操作指南
                aspectRatio = 2.7066667F;
                loadImage(Uri.parse("android.resource://com.braneza.voguemini/2131231115"));
                return;
            }
            MgzDetailedBean.MgzInfo.MgzArticleBean.ImageData imageData = article.getImageData();
            if (imageData != null) {
                imageHeight = imageData.getHeight();
                imageWidth = imageData.getWidth();
                AppHelper.getScreenWidth();
                // Float division. For example, 3000 / 1000 gives 3.0, an ImageView page, and 7000
                // / 1000 gives 7.0, a WebView page. A width of 0 gives Infinity, which takes the
                // WebView path; 0 / 0 gives NaN, which fails the > 6 test and yields a zero-height
                // ImageView.
                aspectRatio = imageHeight / imageWidth;
                String img = article.getImg();
                // Without an image URL the dimensions are kept but nothing is loaded.
                if (!TextUtils.isEmpty(img)) {
                    loadImage(Uri.parse(img));
                }
            }
        }

    }


    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        // Empty title when article is null, so the open and close labels below can still be built.
        String title = article != null ? article.getTitle() : "";
        if (isVisible) {
            if (article != null) {
                String name = "版权页阅读";
                // The reading event name depends on the same article id that selects the packaged
                // image in initViews.
                if(article.getAid() == 100000002){
                    // 这是操作指南
                    name = "操作指南页阅读";
                }
                // The reading event needs both article and magazine; the open event below is sent
                // either way.
                if (magazine != null) {
                    String company = CommonUtils.getTabTitle();
                    TrackEvent event = new TrackEvent();
                    event.tag = company;
                    event.page = "杂志文章";
                    event.action = name;
                    event.event_title = name;
                    event.properties.put("栏目", company);
                    event.properties.put("杂志名称", magazine.getMName());
                    event.properties.put("杂志id", magazine.getMid());
                    event.properties.put("杂志刊号", magazine.getYear()+" "+magazine.getMonthName());
                    event.setId(magazine.getMid());
                    // Label has the form magazine name/year month name.
                    event.label = magazine.getMName()+"/"+magazine.getYear()+" "+magazine.getMonthName();
                    EventTracker.track(event);
                }
            }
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

    @Override
    public final void initListeners() {

    }

    /**
     * Precondition: initViews has found the views and aspectRatio is set. The WebView path also
     * writes imageWidth and imageHeight into the page.
     */
    public final void loadImage(Uri uri) {
        if (aspectRatio > 6) {
            String head = "<html><head><meta name='viewport' content='width=device-width, minimum-scale=0.1'><title>" + uri.getPath() + "</title></head>";
            String body = "<body style='margin: 0px;'><a href='mgzshow://mgzshow' class='hidProtoco'> <img style='-webkit-user-select: none; cursor: zoom-in;' src=" + uri.toString() + " width='" + imageWidth + "px' height='" + imageHeight + "px'></a></body></html>";
            String content = head + body;
            com.alibaba.fastjson.parser.AppSupport.logValue("uri content=", content, "uri");
            JSHookAop.loadDataWithBaseURL(webView,null, content, "text/html", "utf-8", null);
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            webView.setWebViewClient(new MgzImageWebViewClient(MgzImageFragment.this));

            //打开显示
            webView.setVisibility(View.VISIBLE);
            // Only the WebView path changes visibility; the ImageView path below leaves both views
            // as the layout set them.
            imageView.setVisibility(View.GONE);

        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Width fills the screen and height follows the ratio; for example, 1080 px at ratio
            // 1.5 gives 1620 px.
            lp.width = AppHelper.getScreenWidth();
            lp.height = (int) (AppHelper.getScreenWidth() * aspectRatio);
            int devHeight = AppHelper.getScreenHeight();
            int navBarHeight = 0;
            if (AppHelper.hasNavigationBar(getContext())) {//判断设备是否有底部导航栏
                Context appContext = getContext();
                Resources resources = appContext.getResources();
                // When a navigation bar is reported, the system status_bar_height dimension is
                // subtracted from the screen height. An id of 0 means the resource was not found,
                // and nothing is subtracted.
                int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navBarHeight = resources.getDimensionPixelSize(resourceId);
                }
            }
            int realHeight = devHeight - navBarHeight;
            int marginTop = 0;
            // An image taller than the screen keeps a top margin of 0. Otherwise it is centred:
            // with 1920 px and a 1620 px image, (1920 - 1620 + 0.5) / 2 = 150.25, truncated to
            // 150.
            if (lp.height <= devHeight) {
                marginTop = (int) ((realHeight - lp.height + 0.5) / 2);
            }
            lp.setMargins(0, marginTop, 0, 0);
            imageView.setLayoutParams(lp);
            ActionDispatcher dispatcher = ActionDispatcher.getInstance();
            String url = uri.toString();
            // The image is fetched fit-centred, with the default disk cache strategy and no
            // animation, only when ActionDispatcher's target is non-null. Otherwise the view is
            // sized but stays empty.
            if (dispatcher.target != null) {
                AppHelper.getRequestManager(this).load(url).fitCenter().diskCacheStrategy(ImageCacheStrategy.DEFAULT).dontAnimate().into(imageView);
            }
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // rootView comes from MgzBaseFragment and is passed to AppNetUtils.recycleView after the
        // base teardown.
        AppNetUtils.recycleView(rootView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A close event is sent on pause only when visibleNotified is set and there is an article;
        // onResume sends the matching open event.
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
        String title = article != null ? article.getTitle() : "";
        // The open event is skipped while isActive is set. Unlike onPause, it is still sent, with
        // an empty title, when article is null.
        if (visibleNotified && !isActive) {
            TrackEvent event = new TrackEvent();
            event.tag = "标识";
            event.page = CommonUtils.getTabTitle();
            event.action = "打开页面";
            event.label = StringHelper.join2("文章/杂志/", title);
            EventTracker.track(event);
        }
    }
}
