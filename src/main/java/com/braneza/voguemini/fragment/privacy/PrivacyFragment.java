/*
 * Shows a web page or a bundled asset page in a WebView. initViews loads the "url" argument, when
 * one is given, with that URL's cookies sent as a header. It also picks an asset page into pageUrl
 * from the "page" argument, turns off caching and installs PrivacyWebViewClient with this
 * fragment. onDestroyView passes the WebView to AppNetUtils.recycleView after the base teardown.
 */
package com.braneza.voguemini.fragment.privacy;

import ad.sdk.AppNetUtils;
import app.parcel.AsyncTask2;
import app.privacy.web.PrivacyWebViewClient;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.braneza.voguemini.R;
import com.braneza.voguemini.fragment.mgz.MgzBaseFragment;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;

public class PrivacyFragment extends MgzBaseFragment {

    public WebView webView;
    public ProgressBar progressBar;

    /**
     * Asset URL picked in initViews; it stays null until initViews runs.
     */
    public String pageUrl = null;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_privacy;
    }

    @Override
    public final void initViews(View view) {

        webView = view.findViewById(R.id.privacy_web);
        progressBar = view.findViewById(R.id.privacy_progress);


        String url = null;
        String page = "";
        BaseBundle bundle = getArguments();
        if (bundle!= null){
            url = bundle.getString("url");
        }
        if (bundle!= null){
            page = bundle.getString("page", "");
        }
        // post takes a Runnable, so AsyncTask2 is queued on the progress bar's message queue
        // rather than run at once.
        progressBar.post(new AsyncTask2(this, 15));
        if(!TextUtils.isEmpty(url)){
            loadUrlWithCookies(url);
        }

        // This is true when page is a prefix of "server". A missing argument gives "", so it picks
        // service.html, as do "ser" and "server"; "servers" or "agree" get agree.html.
        if("server".startsWith(page)){
            pageUrl = "file:///android_asset/service.html";
        }else {
            pageUrl = "file:///android_asset/agree.html";
        }

        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes this WebView load from the network instead of its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new PrivacyWebViewClient(this));

    }

    @Override
    public final void initListeners() {

    }


    public final void loadUrlWithCookies(String url) {
        // 创建一个 Map 来存储 Cookie
        HashMap<String, String> headers = new HashMap<>();

        // 从 CookieManager 中获取特定 URL 的 Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(url);

        // 将 Cookie 放入请求头中
        if (!TextUtils.isEmpty(cookies)) {
            headers.put("Cookie", cookies);
        }

        // 加载 URL
        JSHookAop.loadUrl(webView,url,headers);
        webView.loadUrl(url, headers);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        AppNetUtils.recycleView(webView);
    }
}
