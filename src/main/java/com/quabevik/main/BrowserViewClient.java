/*
 * Keeps a browser screen's progress bar and back and forward buttons in step with its WebView. A
 * link tap is passed to the web view's own client and shows the bar. A finished page hides the bar
 * and sets the button images from app assets.
 */
package com.quabevik.main;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xxx.device.DeviceUtils;

final class BrowserViewClient extends WebViewClient {
    public final QuabevikBrowser browser;

    public BrowserViewClient(QuabevikBrowser quabevikBrowser) {
        this.browser = quabevikBrowser;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        QuabevikBrowser browser = this.browser;
        super.onPageFinished(webView, str);
        // A failed asset load is swallowed, so a finished page never throws from here.
        try {
            browser.progressBar.setVisibility(8);
            // With no history in that direction the button gets the single "1" image. Otherwise
            // setStateBitmaps receives both images.
            if (!browser.webView.canGoBack()) {
                browser.goBackButton.setImageBitmap(DeviceUtils.loadAssetBitmap(browser, "quabevik_goback1.png"));
            } else {
                browser.goBackButton.setStateBitmaps(DeviceUtils.loadAssetBitmap(browser, "quabevik_goback.png"), DeviceUtils.loadAssetBitmap(browser, "quabevik_goback1.png"));
            }
            if (!browser.webView.canGoForward()) {
                browser.goForwardButton.setImageBitmap(DeviceUtils.loadAssetBitmap(browser, "quabevik_forward1.png"));
                return;
            }
            browser.goForwardButton.setStateBitmaps(DeviceUtils.loadAssetBitmap(browser, "quabevik_forward.png"), DeviceUtils.loadAssetBitmap(browser, "quabevik_forward1.png"));
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String overrideUrl) {
        QuabevikBrowser browser = this.browser;
        // This is the client stored on the browser's web view, separate from this one; its return
        // value is ignored.
        WebViewClient webViewClient = browser.webView.webViewClient;
        if (webViewClient != null) {
            webViewClient.shouldOverrideUrlLoading(webView, overrideUrl);
        }
        browser.progressBar.setVisibility(0);
        // Returning true stops the WebView from loading the URL itself, so any navigation is left
        // to the forwarded client.
        return true;
    }
}
