package com.xxx.banner;

import android.os.Handler;
import android.os.Message;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.xxx.device.DeviceUtils;

final class WebViewHandler extends Handler {
    public final AdWebView webView;

    WebViewHandler(AdWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public final void handleMessage(Message m) {
        String url = (String) m.obj;
        url = DeviceUtils.fillUrlMacros(0, url, webView.context);
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }
}
