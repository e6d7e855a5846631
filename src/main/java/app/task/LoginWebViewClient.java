/*
 * WebView client for LoginRegisterActivity that shows its progress bar while a page loads and
 * keeps link navigation inside the same WebView.
 */
package app.task;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.parcel.AsyncTask2;

import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class LoginWebViewClient extends WebViewClient {
    public final LoginRegisterActivity activity;

    public LoginWebViewClient(LoginRegisterActivity loginRegisterActivity) {
        this.activity = loginRegisterActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Posting through the progress bar runs the task on the UI thread one second after the
        // page finishes.
        this.activity.progressBar.postDelayed(new AsyncTask2(this, 5), 1000);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.activity.progressBar.setVisibility(0);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Notifies Sensors Data's JS hook before loading; returning true stops WebView's default
        // handling.
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
        return true;
    }
}
