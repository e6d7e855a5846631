/*
 * WebView subclass that applies fixed settings in its constructor, runs javascript: URLs through
 * evaluateJavascript instead of navigating, and reports every touch to an optional listener before
 * normal dispatch. Script bridges can be registered only through addInterface, because the
 * standard addJavascriptInterface is overridden to do nothing. The scroll-listener setter and
 * onScrollChanged add no behavior beyond the superclass.
 */
package com.kepler.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meizu.stream.k_2;

import app.callback.ItemSelectListener;

import java.lang.reflect.Method;

import app.crypto.ScrollChangeListener;

import config.AppConfig;

import app.util.CommonUtils;

public class KeplerWebView extends WebView {
    public WebSettings settings;
    public ItemSelectListener touchCallback;

    public KeplerWebView(Context context) {
        super(context);
        initSettings();
    }

    /**
     * 初始化webview配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    public final void initSettings() {
        // JavaScript, DOM storage, database and app cache are enabled. File access from pages and
        // from file URLs is disabled, the HTTP cache is bypassed, and geolocation is enabled.
        settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓冲数据
        settings.setBuiltInZoomControls(false);
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheMaxSize(100 * 1024 * 1024);
        // setRenderPriority may throw; the failure is only traced, so the remaining settings are
        // still applied.
        try {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        } catch (Exception e) {
            CommonUtils.printDebugTrace(e);
        }
        // Remote debugging of web contents is enabled only when k_2.c_3 is true.
        if (k_2.c_3) {
            setWebContentsDebuggingEnabled(true);
        }
        settings.setSavePassword(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        requestFocusFromTouch();
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The marker is appended to the stock user agent rather than replacing it, so pages see
        // the default string followed by ;keplerm=keplerm.
        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString(userAgent+";keplerm=keplerm");

        // Removes three bridge names the system may register. If the direct call throws, the same
        // removals are retried by reflection, and a failure there is ignored.
        try {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            try {
                Method m = this.getClass().getMethod("removeJavascriptInterface", String.class);
                if (m != null) {
                    m.invoke(this, "searchBoxJavaBridge_");
                    m.invoke(this, "accessibility");
                    m.invoke(this, "accessibilityTraversal");
                }
            } catch (Throwable ignored) {
            }
        }
    }

    // Interfaces are only added through addInterface
    @Override
    public final void addJavascriptInterface(Object object, String name) {
    }

    /**
     * The only path to the superclass's addJavascriptInterface.
     */
    public final void addInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The listener is notified before the event is dispatched, and the dispatch result is
        // returned unchanged.
        ItemSelectListener itemSelectListener = this.touchCallback;
        if (itemSelectListener != null) {
            itemSelectListener.onTouched();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void loadUrl(String str) {
        // Blank input is ignored, so nothing is loaded.
        if (AppConfig.isBlank(str)) {
            return;
        }
        // javascript: URLs run through evaluateJavascript, without navigating; only the leading
        // prefix is removed.
        if (str.startsWith("javascript:")) {
            String script = str.substring("javascript:".length());
            evaluateJavascript(script, null);// 异步运行
            return;

        }
        // A failing load is logged and not rethrown.
        try {
            super.loadUrl(str);
        } catch (Throwable e) {
            CommonUtils.logThrowable(e, "webview  err");
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Stores the listener that dispatchTouchEvent calls; passing null stops the notifications.
     */
    public void setDispatchTouchEventBack(ItemSelectListener touchCallback) {
        this.touchCallback = touchCallback;
    }

    public void setOnCustomScroolChangeListener(ScrollChangeListener touchPositionChangeListener) {
    }

}
