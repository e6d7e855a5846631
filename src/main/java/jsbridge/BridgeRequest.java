/*
 * Plain holder for one parsed bridge URL and its WebView.
 */
package jsbridge;

import android.webkit.WebView;

public final class BridgeRequest {
    public WebView webView;
    public String action;
    public String namespace;
    public String params;
    public String service;
}
