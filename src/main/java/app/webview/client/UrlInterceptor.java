package app.webview.client;

import android.webkit.WebView;

import request.UrlRequest;

/**
 * Gets a chance to handle a URL the web view is about to load; returns true when it did.
 */
public interface UrlInterceptor {
    boolean onInterceptUrl(WebView view, String url, UrlRequest request);
}
