/*
 * On each touch, tags the wrapped WebView with Boolean.TRUE under a resource id looked up by name
 * from AppConfig.application. If the lookup or the tagging throws, the exception is swallowed and
 * the tag is not set.
 */
package app.webview.client;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import account.AccountHelper;
import app.config3.AppConfig;
import app.constants.AppConstants;

public final class WebViewTouchTagListener implements View.OnTouchListener {

    public final WebView webView;

    public WebViewTouchTagListener(WebView webView) {
        this.webView = webView;
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        try {
            int viewTagId = AccountHelper.getIdentifier(AppConfig.application, "id", "com_taobao_nb_sdk_webview_click");
            webView.setTag(viewTagId, Boolean.TRUE);
        } catch (Exception exception) {
            exception.getMessage();
            String constantsTag = AppConstants.tag;
            String configTag = AppConfig.logTag;
        }
        // Returning false never consumes the touch, so the WebView still handles it normally.
        return false;
    }
}
