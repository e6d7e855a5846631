/*
 * Exposes methods to a WebView's JavaScript so that a page can hand over a login token or report
 * an error, and forwards both to a TokenCallback. JavaScript invokes these on a WebView background
 * thread, not the UI thread.
 */
package app.task;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

public final class JsBridge {
    /**
     * Read by the page through getState; every assignment in this class sets it to null.
     */
    public String state;
    public final TokenCallback callback;

    public JsBridge(TokenCallback tokenCallback) {
        new com.google.gson.Gson();
        this.state = null;
        this.callback = tokenCallback;
    }

    @JavascriptInterface
    public String getState() {
        Log.e("data", "setTokenError: code = " + this.state);
        return this.state;
    }

    @JavascriptInterface
    public void log(String str) {
        Log.e("web", str);
    }

    @JavascriptInterface
    public void setToken(String str) {
        // Only whether a token arrived is logged, never the token itself
        com.alibaba.fastjson.parser.AppSupport.logValue("setToken: ", TextUtils.isEmpty(str) ? "empty" : "received", "data");
        // A null or empty token is ignored, and exceptions thrown by the callback are swallowed so
        // they never reach the page.
        this.state = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                this.callback.onToken(str);
            } catch (Exception ignored) {
            }
        }
    }

    @JavascriptInterface
    public void setTokenError(String str) {
        com.alibaba.fastjson.parser.AppSupport.logValue("setTokenError: code = ", str, "data");
        // error() runs for any code the page reports, including null.
        this.callback.error();
    }
}
