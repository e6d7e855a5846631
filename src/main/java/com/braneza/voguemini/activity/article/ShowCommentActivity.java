/*
 * Shows an HTML fragment passed in the "content_url" extra inside a WebView, with an image that
 * closes the page. Page start and end are tracked in onResume and onPause, and the close uses an
 * upward slide transition.
 */
package com.braneza.voguemini.activity.article;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.device.EventTracker;
import app.device.TrackEvent;

public class ShowCommentActivity extends BaseActivity implements View.OnClickListener {

    public WebView webView;
    public ImageView iv_comment;
    public String contentUrl;

    @Override
    public final void finish() {
        super.finish();
        overrideTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public final void onPause() {
        TrackEvent event = new TrackEvent();
        // The end event carries only pageEnd. The matching start event in onResume carries only
        // pageName with the same value.
        event.pageEnd = "\u79c0\u8bc4";
        EventTracker.track(event);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent event = new TrackEvent();
        event.pageName = "\u79c0\u8bc4";
        EventTracker.track(event);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_show_comment;
    }

    @Override
    public final void bindListeners() {
        iv_comment.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        webView = findViewById(R.id.show_comment);
        iv_comment = findViewById(R.id.iv_showcomment);
        contentUrl = getIntent().getStringExtra("content_url");
        // JavaScript and DOM storage are on, while file and content access, file-URL cross access
        // and zoom are off. The second setUseWideViewPort call (true) is the setting in effect.
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setUseWideViewPort(false);
        s.setLoadWithOverviewMode(true);
        s.setAllowFileAccess(false);
        s.setBuiltInZoomControls(false);
        s.setAllowContentAccess(false);
        s.setSupportZoom(false);
        s.setDisplayZoomControls(false);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setUseWideViewPort(true);
        s.setDomStorageEnabled(true);
        // "voguemini" is appended to the default user agent with no separator.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "voguemini");
        String url = contentUrl;
        // The extra is passed as the data argument, so its text is rendered as HTML markup with a
        // null base URL rather than fetched as an address.
        JSHookAop.loadDataWithBaseURL(webView, null, url, "text/html", "utf-8", null);
        webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the close image finishes the page. The click is reported to the analytics helper
        // for any view.
        if (view.getId() == R.id.iv_showcomment) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
