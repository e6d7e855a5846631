// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): the page that shows a privacy agreement; a is its web view.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class CTCCPrivacyProtocolActivity extends Activity {

    public WebView a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a = new WebView(this);
        setContentView(a);
        String url = getIntent() == null ? null : getIntent().getStringExtra("url");
        if (url != null) {
            a.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (a != null && a.canGoBack()) {
            a.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
