/*
 * Opens the "web_url" extra in a plain browser screen with close, back, forward and reload
 * buttons. The BaseActivity hooks supply the layout, set up the view and bind the buttons.
 * initViews configures WebSettings, tags the user agent, loads the URL and attaches the clients,
 * and the buttons then move through the web view's history.
 */
package com.braneza.voguemini.activity.web;

import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.web.ActivityChromeClient;
import app.web.PlainWebViewClient;
import app.config4.AppConstants;

import ad.sdk.AppNetUtils;

public class WebViewActivity extends BaseActivity  implements View.OnClickListener {

    public WebView webView;
    public TextView titleView;
    public ImageView backButton;

    public ImageView reloadButton;
    public ImageView forwardButton;
    public ImageView webBackButton;

    @Override
    public final int getLayoutId() {
        return        R.layout.activity_web_view;
    }

    @Override
    public final void initViews() {
        webView= (WebView) findViewById(R.id.webview_webView);
        titleView= (TextView) findViewById(R.id.title);
        backButton= (ImageView) findViewById(R.id.back);
        webBackButton= (ImageView) findViewById(R.id.web_back);
        forwardButton= (ImageView) findViewById(R.id.goForward);
        reloadButton= (ImageView) findViewById(R.id.reload);
        String url = getIntent().getStringExtra("web_url");
        // JavaScript and DOM storage are on and zoom is off. File and content access are allowed,
        // but pages loaded from file URLs cannot reach other files or origins.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // Appends the app tag to the default user agent, using 4.0.0 when AppConstants.appVersion
        // is empty; a version of 5.2 yields "<default agent> magazinelite/5.2".
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " magazinelite/" + (TextUtils.isEmpty(AppConstants.appVersion) ? "4.0.0" : AppConstants.appVersion));
        // Nothing loads when the extra is absent, so the view stays blank.
        if (url != null) {
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new PlainWebViewClient());
        webView.setWebChromeClient(new ActivityChromeClient(this, 1));
    }

    @Override
    public final void bindListeners() {
        backButton.setOnClickListener(this);
        webBackButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    @Override
    public final AssetManager getAssets() {
        // Assets are served from the current Resources.
        return  getResources().getAssets();
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes the screen. The history buttons act only when the web view has history
            // in that direction; otherwise the tap does nothing.
            case R.id.back:
                finish();
                break;

            case R.id.web_back:
                if (webView.canGoBack()) {

                    webView.goBack();

                }
                break;
            case R.id.goForward:
                if (webView.canGoForward()) {

                    webView.goForward();

                }
                break;

            case R.id.reload:
                webView.reload();
                break;
            default:
                break;
        }
        // Runs after every branch, so every click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Every activity result is ignored, so nothing started from this screen can report back here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }




    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Hands the web view to AppNetUtils.recycleView after the activity's own teardown.
        AppNetUtils.recycleView(webView);
    }
}
