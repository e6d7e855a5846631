/*
 * Exposes two methods to NewActivityFragment's page JavaScript: log writes through LogUtil, and
 * nativeBridge logs the page's string and then passes it to the fragment's webLoader.
 */
package app.ui.listeners2;

import android.util.Log;
import android.webkit.JavascriptInterface;

import app.log.LogUtil;
import app.message.StringHelper;

import com.braneza.voguemini.fragment.NewActivityFragment;

public final class NewJsBridge {
    /**
     * Both methods reach the fragment's TAG and webLoader through this field.
     */
    public final NewActivityFragment fragment;

    public NewJsBridge(NewActivityFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void log(String s) {
        LogUtil.print(fragment.TAG, StringHelper.join2("log: ", s));
    }

    /**
     * Runs on a WebView background thread. The raw page string goes to webLoader.callWebScript unchanged.
     */
    @JavascriptInterface
    public void nativeBridge(String s) {
        Log.e(fragment.TAG, "nativeBridge: " + s);
        fragment.webLoader.callWebScript(s);
    }

}
