/*
 * A magazine page WebView configured in onFinishInflate with cookies, cache mode, DOM and database
 * storage, JavaScript settings and a click handler. onScrollChanged tells the MgzWebFragment held
 * in loadFinishListener when the user keeps scrolling at the bottom. onDraw sets pageLoaded once
 * the page has a content height.
 */
package com.braneza.voguemini.view.webView;

import app.message.ClickHandler;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.view.ViewCompat;

import com.braneza.voguemini.fragment.mgz.MgzWebFragment;

import app.ui.dialog.LoadFinishListener;

import app.network.NetworkUtils;

public class MgzWebView extends WebView {

    public MgzWebView(Context context) {
        super(context);
    }

    public MgzWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MgzWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called only after inflation from XML, so an instance built with a constructor in code keeps
     * its default settings.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        WebSettings webSettings = this.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With no network, cached pages are used even if stale, and the network only when nothing
        // is cached.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setWebViewDataSave(webSettings);
        setWebViewConfig(webSettings);
        setClickListener();
    }

    public void setClickListener() {
        this.setOnClickListener(new ClickHandler(this,4));
    }

    public void setWebViewDataSave(WebSettings webSettings) {
        //数据本地缓存（使用localStorage必须打开）自己定义缓存名字即可，下面打开数据库，并进行缓存存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // No separator is added, so a cache dir of /x/cache gives /x/cachewebCache.
        String dbPath = this.getContext().getCacheDir().getAbsolutePath() + "webCache";
        webSettings.setDatabasePath(dbPath);
    }

    public boolean pageLoaded = false;

    public void setWebViewConfig(WebSettings settings) {
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The suffix is added without a space, so voguemini is joined to the last token of the
        // existing agent.
        settings.setUserAgentString(settings.getUserAgentString() + "voguemini");

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }

    public int lastScrollY = 0;

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Measured against lastScrollY from the previous callback, not against oldt.
        int dy = t - lastScrollY;
        // Scrolled down past the bottom of the page
        if (!ViewCompat.canScrollVertically(this, 1)) {
            // For example, lastScrollY 1000 and t 1008 at the bottom give a dy of 8, which
            // reports; each such event reports again. The listener must be a MgzWebFragment or the
            // cast throws.
            if (dy > 5) {
                if (loadFinishListener != null) {
                    MgzWebFragment fragment = (MgzWebFragment) loadFinishListener;
                    Log.e("mgz", "bottom");
                    fragment.reportReading(true);
                }
            }
        }
        lastScrollY = t;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Checked on each frame until the content height is above zero; after that pageLoaded
        // stays true.
        if (!pageLoaded) {
            int contentHeight = getContentHeight();
            pageLoaded = contentHeight > 0;
        }
    }

    public void setOnLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    public LoadFinishListener loadFinishListener;


}
