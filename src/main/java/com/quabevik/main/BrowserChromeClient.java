/*
 * Hides the browser's progress bar once the page reports full progress.
 */
package com.quabevik.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
    public final QuabevikBrowser browser;

    public BrowserChromeClient(QuabevikBrowser quabevikBrowser) {
        this.browser = quabevikBrowser;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        // 100 means fully loaded; lower values leave the bar shown.
        if (i == 100) {
            this.browser.progressBar.setVisibility(8);
        }
    }
}
