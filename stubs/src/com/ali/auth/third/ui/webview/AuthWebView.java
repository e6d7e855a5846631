// Stand-in for Alibaba member auth (outside code that can't be had here): the web view of the SDK's login pages.
package com.ali.auth.third.ui.webview;

import android.content.Context;
import android.webkit.WebView;

public class AuthWebView extends WebView {

    public AuthWebView(Context context) {
        super(context);
    }
}
