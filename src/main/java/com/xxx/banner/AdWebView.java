package com.xxx.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabevik.main.QuabevikManager;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class AdWebView extends WebView {

    public static final int NO_FLAG = 0;


    public Context context;
    public WebViewClient webViewClient;
    public ClickListener urlInterceptor;
    public JSONObject replacements;
    public final Handler handler;


    public AdWebView(Context context) {
        super(context);
        new Handler();
        handler = new WebViewHandler(this);
    }

    public static String resolveRedirect(String url) {
        try {
            URL urlObject = new URL(url);
            if (urlObject.getProtocol().toLowerCase().equals("https")) {
                HttpsURLConnection conn = (HttpsURLConnection) urlObject
                        .openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.setDefaultUseCaches(false);
                conn.setInstanceFollowRedirects(false);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Referer", "http://www.ad-referer.example");

                if (!isRedirect(conn.getResponseCode())) {
                    conn.disconnect();
                    return url;
                }

                String Location = conn.getHeaderField("Location");
                conn.disconnect();
                if (Location != null && Location.length() > 0) {
                    url = Location;
                    url = resolveRedirect(url);
                    return url;
                } else {
                    return url;
                }
            } else {
                HttpURLConnection conn = (HttpURLConnection) urlObject
                        .openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.setDefaultUseCaches(false);
                conn.setInstanceFollowRedirects(false);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Referer", "http://www.ad-referer.example");
                if (!isRedirect(conn.getResponseCode())) {
                    conn.disconnect();
                    return url;
                }

                String Location = conn.getHeaderField("Location");
                conn.disconnect();
                if (Location != null && Location.length() > 0) {
                    url = Location;
                    url = resolveRedirect(url);
                    return url;
                } else {
                    return url;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    private static boolean isRedirect(int code) {
        return code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER
                || code == 307;
    }

    public final void configure(final Context context, final String initialUrl, boolean stayInWebview) {
        this.context = context;

        requestFocus();
        requestFocusFromTouch();


        final WebSettings webSettings = this.getSettings();
        boolean debug = QuabevikManager.debug;
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setMixedContentMode(0);

        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // URLs with a "&u=" parameter are resolved off the main thread before loading
        if (initialUrl.contains("&u=")) {
            UrlResolveTask r = new UrlResolveTask();
            r.webView = this;
            r.url = initialUrl;
            new Thread(r).start();
        } else {
            JSHookAop.loadUrl(this, initialUrl);
            loadUrl(initialUrl);
        }

        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setWebChromeClient(new WebDialogClient());

        webSettings.setDomStorageEnabled(true);

        webViewClient = new AdWebViewClient(this, context, stayInWebview);
        setWebViewClient(webViewClient);
    }
}
