/*
 * Methods the page's JavaScript can call. log writes a message under SwpActivity's class name.
 * nativeBridge logs its string and passes it unchanged to the activity's
 * webViewController.callWebScript.
 */
package app.ui.listeners;

import android.webkit.JavascriptInterface;

import com.braneza.voguemini.activity.setting.SwpActivity;

/**
 * JavaScript interface exposed to the SwpActivity web page.
 */
public final class SwpJsBridge {
    public final SwpActivity activity;

    public SwpJsBridge(SwpActivity swpActivity) {
        this.activity = swpActivity;
    }

    @JavascriptInterface
    public void log(String str) {
        com.alibaba.fastjson.parser.AppSupport.logValue("log: ", str, SwpActivity.class.getSimpleName());
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so callWebScript is reached
     * off the main thread.
     */
    @JavascriptInterface
    public void nativeBridge(String str) {
        SwpActivity swpActivity = this.activity;
        com.alibaba.fastjson.parser.AppSupport.logValue("nativeBridge: ", str, SwpActivity.class.getSimpleName());
        swpActivity.webViewController.callWebScript(str);
    }
}
