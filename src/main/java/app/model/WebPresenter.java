/*
 * Holds a web screen's activity, web view and helpers and pushes the login state into the page.
 * pushUserInfoToJs calls the page's getUserInfo function with the signature and uid, syncCookies
 * writes three cookies for one URL into the WebView cookie store, and runOnUiIfReady posts a
 * DialogRunnable to the UI thread. The web actions check isWebReady first, which needs webView set
 * and activity not finishing.
 */
package app.model;

import app.presenter.WebPagePresenter;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.braneza.voguemini.bean.ShareBean;
import com.braneza.voguemini.view.webView.CustomWebView;

import java.util.ArrayList;

import app.navigation.ImageUploader;
import app.navigation.ClickThrottle;
import app.ui.dialog.FileChooserClient;
import app.push2.PushManager;
import app.passport.PassportManager;
import com.braneza.voguemini.utils.helper.AddressPickerHelper;
import com.braneza.voguemini.view.LoadingDialog;
import appmonitor.ipc.DialogRunnable;

public final class WebPresenter extends WebPagePresenter {
    /**
     * Must be set whenever webView is set, because isWebReady dereferences it as soon as webView
     * is non-null.
     */
    public Activity activity;
    public CustomWebView webView;
    public FileChooserClient dataLoader;
    public ImageUploader apiClient;
    public AddressPickerHelper shareHelper;
    public PushManager statTracker;
    public ClickThrottle sessionManager;
    public ShareBean shareBean;
    /** Whether a photo of the page is being uploaded (its path then goes to the page). */
    private boolean uploading;

    public final boolean isUploading() {
        return uploading;
    }

    public final void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public final void pushUserInfoToJs() {
        Log.e("addJsUserInfo", "addJsUserInfo: ");
        CustomWebView webView = this.webView;
        // Nothing is sent when there is no web view or no logged-in user.
        if (webView == null || !PassportManager.getInstance().isLoggedIn()) {
            return;
        }
        // The uid is turned into a string so both arguments reach the page as text.
        webView.evaluateJs("getUserInfo", PassportManager.getInstance().getSignature(), String.valueOf(com.alibaba.fastjson.parser.AppSupport.currentUser().uid));
    }

    public final void syncCookies(String url) {
        // Each entry below carries the Domain and Path attributes and is passed to its own
        // setCookie call for url.
        String attributes = "; Domain=.magazine.example; Path=/";
        ArrayList arrayList = new ArrayList();
        // The list is built before the readiness check, so the current user and signature are read
        // even when no cookie is written.
        arrayList.add("condenastuid=" + com.alibaba.fastjson.parser.AppSupport.currentUser().uid + attributes);
        arrayList.add("vogue_author=".concat(PassportManager.getInstance().getSignature()) + attributes);
        arrayList.add("vogue_test_author=".concat(PassportManager.getInstance().getSignature()) + attributes);
        if (isWebReady()) {
            View view = this.webView;
            Log.e("syncCookie", "syncCookie: " + url);
            // The cookie sync manager is created with the web view's context before CookieManager
            // is used.
            CookieSyncManager.createInstance(view.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies must be accepted, or the setCookie calls below have no effect.
            cookieManager.setAcceptCookie(true);
            if (arrayList.size() > 0) {
                for (String cookie : (ArrayList<String>) arrayList) {
                    cookieManager.setCookie(url, cookie);
                }
            }
            Log.e("cookies", "syncCookie: cookies set");
            // flush writes the cookies just set to persistent storage.
            cookieManager.flush();
        }
    }

    public final void runOnUiIfReady(boolean reload) {
        if (isWebReady()) {
            // The reload flag is handed to DialogRunnable, which runs on the UI thread only if the
            // page is ready when this is called.
            this.activity.runOnUiThread(new DialogRunnable(2, this, reload));
        }
    }

    @Override
    public final boolean isWebReady() {
        // Ready means a web view exists and the activity is not finishing.
        return (this.webView == null || this.activity.isFinishing()) ? false : true;
    }

    public WebPresenter(Context context) {
        super(context);
    }
}
