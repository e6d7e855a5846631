/*
 * Turns a row view that must itself be a WebView into a configured web row. It enables scripts,
 * turns zoom off, uses overview layout and default caching, and extends the user agent. A
 * ReadingWebViewClient and a plain WebChromeClient are attached.
 */
package com.braneza.voguemini.adapter.ReadingAdapter.viewHolder;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import web.ReadingWebViewClient;

public class WebViewHolder extends RecyclerView.ViewHolder {
    public final WebView webView;

    public WebViewHolder(View view) {
        super(view);
        // The cast throws ClassCastException unless the row view was created as a WebView.
        webView = (WebView) view;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // File and content access stay on, while pages loaded from file URLs are kept from reading
        // other files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // The default user agent string followed by " voguemini/"; it is set once per holder, in
        // the constructor.
        String ua = webView.getSettings().getUserAgentString() + " voguemini/";
        webView.getSettings().setUserAgentString(ua);

        ReadingWebViewClient client = new ReadingWebViewClient();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient());
    }
}
