/*
 * A WebView set up in initWebView for JavaScript pages, third-party cookies and a user-agent
 * suffix carrying the app version. It also owns a bottom popup whose download button requests
 * image permission before saving imageUrl. evaluateJs turns a function name and string arguments
 * into a javascript: URL that is posted to this view's queue. onScrollChanged reads the scroll
 * direction and asks the host IndexActivity to hide or show its bottom bar, and the cookie helpers
 * write and expire cookies through the shared CookieManager.
 */
package com.braneza.voguemini.view.webView;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.util.concurrent.MultiTaskRunnable;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.fragment.NewActivityFragment;
import com.braneza.voguemini.utils.helper.DownloadListener;
import com.braneza.voguemini.utils.helper.FileDownloader;

import app.config4.AppConstants;
import app.dispatch.ActionDispatcher;
import app.message.StringHelper;
import app.navigation.MediaTaskHolder;
import app.ui.dialog.FileChooserClient;
import app.ui.dialog.LongClickListener;
import app.ui.dialog.WebScrollListener;

import app.host.HostActivity;

import permission.PermissionRequester;

import prompt.PermissionDialogInfo;

public class CustomWebView extends WebView implements View.OnClickListener {
    public PopupWindow popupWindow;
    public TextView downButton;
    public TextView cancelButton;
    public RelativeLayout popupView;
    public String imageUrl;

    public CustomWebView(Context context) {
        super(context);
        initWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /**
     * Builds javascript:fn('a','b'). For example, evaluateJs("show", "x", "y") gives
     * javascript:show('x','y'), and a call with no arguments gives javascript:show(). A null
     * argument is appended as the text null inside quotes.
     */
    public final void evaluateJs(String function, String... parames) {
        StringBuilder builder = StringHelper.newBuilderThree("javascript:", function, "(");
        if (parames.length > 0) {
            int length = parames.length;
            for (int i = 0; i < length; i++) {
                // Escape the value so it cannot break out of the single-quoted JS string
                String param = parames[i] == null ? null : parames[i].replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                builder.append("'").append(param).append("'");
                // Stops after the last argument so no comma trails it.
                if (i == length - 1) {
                    break;
                }
                builder.append(",");
            }
        }
        builder.append(")");
        String toJs = builder.toString();
        if (TextUtils.isEmpty(toJs)) {
            return;
        }
        Log.e("data","evaluateJs: " + toJs);
        String finalToJs = toJs;
        // Posting queues the call on this view's message queue, so it runs on the UI thread after
        // the current work rather than inside evaluateJs.
        post(new MultiTaskRunnable(this, 10, finalToJs, false));
    }


    public final void initWebView() {
        // Third-party cookies are enabled per WebView instance, so each instance needs this call.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        WebSettings webSettings = this.getSettings();

        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        // JavaScript in file URLs can't read other files or cross-origin content, while plain file
        // and content access stay on.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        // Appends " voguemini/" and the result of getAppVersion, for example " voguemini/4.0.0"
        // when no version is set.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " voguemini/" + getAppVersion());

        Log.e("webView", "agent=" + getSettings().getUserAgentString());

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        // Created here so that setDownListener can assign a listener at any time after
        // construction.
        downloader = new FileDownloader();


        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_down_pic, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.dialogWindowAnim);
            // With focus, outside touches and a background set, a tap outside the popup dismisses
            // it; ColorDrawable(0) keeps that background transparent.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        downButton = view.findViewById(R.id.pop_down);
        cancelButton = view.findViewById(R.id.pop_cancel);
        popupView = view.findViewById(R.id.pop_view);
        downButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The popup's root area shares this click handler, so a tap anywhere in the popup closes
        // it through onClick.
        popupView.setOnClickListener(this);
        setOnLongClickListener(new LongClickListener(this, 0));

    }

    public void setPicDown(boolean isUp) {
        picDown = isUp;
    }


    public void setScrollListener(WebScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public WebScrollListener scrollListener;

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A positive dy means the page moved down; a dy of zero changes nothing.
        int dy = t - oldt;
        if (dy > 0) {
            if (scrollListener != null) {
                // The listener must be an ActionDispatcher whose target is a NewActivityFragment,
                // and the activity must be an IndexActivity, or these casts throw. Nothing happens
                // while the fragment is hidden.
                NewActivityFragment fragment = (NewActivityFragment) ((ActionDispatcher) scrollListener).target;

                if (!fragment.hidden) {
                    BaseActivity activity = fragment.activity;
                    if (activity instanceof HostActivity) {
                        ((IndexActivity) ((HostActivity) activity)).hideBottomBar();
                    }
                }
            }
        }
        if (dy < 0) {
            if (scrollListener != null) {
                NewActivityFragment fragment = (NewActivityFragment) ((ActionDispatcher) scrollListener).target;

                if (!fragment.hidden) {
                    BaseActivity activity = fragment.activity;
                    if (activity instanceof HostActivity) {
                        ((IndexActivity) ((HostActivity) activity)).showBottomBar();
                    }
                }
            }
        }
    }

    /**
     * url and params go straight to CookieManager, with params as one cookie string such as
     * name=value; sync then writes the store.
     */
    public void setCookie(final Context context, final String url, final String params) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, params);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * For a stored string like "sid=abc; lang=en", the names sid and lang are each overwritten
     * with an empty, already expired value, once for the host and once with a domain attribute. An
     * empty domain does nothing, and a domain with no cookies only syncs.
     */
    public final void clearCookies(String domain) {
        Context context = getContext().getApplicationContext();
        if (!TextUtils.isEmpty(domain)) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(domain);
            if (cookie != null) {
                for (String pair : cookie.split(";")) {
                    String name = pair.split("=")[0].trim();
                    if (!name.isEmpty()) {
                        cookieManager.setCookie(domain, name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
                        // the login cookies of WebPresenter.syncCookies are set for the whole domain
                        cookieManager.setCookie(domain, name + "=; Domain=.magazine.example; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
                    }
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    public void setChromeClient(FileChooserClient client) {
        this.setWebChromeClient(client);
    }

    public boolean picDown = false;

    @Override
    public final void onClick(View v) {
        // Only the download button saves; every click, including cancel and taps on the popup
        // area, then dismisses a showing popup.
        if (v.getId() == R.id.pop_down) {
            savePicWithPermission(imageUrl, true);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public FileDownloader downloader;

    public void setDownListener(DownloadListener listener) {
        downloader.listener = listener;
    }

    public final void savePicWithPermission(String url, boolean isUp) {
        // Asks for READ_MEDIA_IMAGES from Android 13 (TIRAMISU) on, and otherwise for the storage
        // permission group, with the image permission strings as dialog text. The holder carries
        // the url and the isUp flag.
        PermissionRequester.request(new MediaTaskHolder(this, 3, url, isUp), new PermissionDialogInfo(getContext().getResources().getString(R.string.premission_image), getContext().getResources().getString(R.string.premission_image_info)), android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission_group.STORAGE);

    }


    /**
     * Falls back to "4.0.0" when AppConstants.appVersion is null or empty.
     */
    public String getAppVersion() {
        String appVersion = AppConstants.appVersion;
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "4.0.0";
        }
        return appVersion;
    }
}
