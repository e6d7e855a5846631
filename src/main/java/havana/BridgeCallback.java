package havana;

import android.webkit.WebView;

/**
 * A call of a page's HavanaBridge waiting for its answer: the call's id and the page's web view.
 */
public class BridgeCallback {
    public String callbackId;
    public WebView webView;
}
