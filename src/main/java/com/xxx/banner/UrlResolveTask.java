package com.xxx.banner;

import android.os.Message;

final class UrlResolveTask implements Runnable {
    public AdWebView webView;
    public String url;

    @Override
    public final void run() {
        AdWebView view = webView;
        String redirected = view.resolveRedirect(url);
        Message message = view.handler.obtainMessage();
        message.obj = redirected;
        message.sendToTarget();
    }
}
