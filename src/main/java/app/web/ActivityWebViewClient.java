/*
 * Drives navigation for a LeftWebViewActivity's WebView. It clears and then regathers the page's
 * share data, stops loads that hit SSL errors, and intercepts app-specific URL schemes. After each
 * page finishes, it asks page JavaScript to read share meta tags and hand them back through
 * methods named like JsBridge's. Clicked URLs are dispatched by prefix to the login screens, an
 * image download service, account removal or the shop link router; WebView itself loads only the
 * http(s) links that the router declines.
 */
package app.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.auth.callback.AnalyticsEvent;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.navigation.NetStateView;
import app.message.ClickHandler;
import app.passport.PassportManager;
import app.util3.CommonUtils;

import appmonitor.ipc.ActivityTracker;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.service.PicDownService;
import com.braneza.voguemini.utils.helper.ShopLinkRouter;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.io.FileOutputStream;

public final class ActivityWebViewClient extends WebViewClient {
    public final LeftWebViewActivity activity;

    public ActivityWebViewClient(LeftWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        String url = null;
        super.onPageFinished(webView, str);
        LeftWebViewActivity activity = (LeftWebViewActivity)this.activity;
        WebView currentView;
        // When the activity has no webView, nothing is injected and the share fields keep whatever
        // values they already hold.
        if ((currentView = activity.webView) != null) {
            // Each javascript: URL reads one meta tag and passes its content to window.HtmlViewer.
            // If the tag is missing, querySelector yields null and the script throws before it
            // calls back, so that share field keeps its previous value.
            url = "javascript:window.HtmlViewer.getShareContent(document.querySelector('meta[name=\"description\"]').getAttribute('content'));";
            JSHookAop.loadUrl(currentView, url);
            currentView.loadUrl(url);
            url = "javascript:window.HtmlViewer.getShareImageUrl(document.querySelector('meta[name=\"share-pic\"]').getAttribute('content'));";
            JSHookAop.loadUrl(currentView, url);
            currentView.loadUrl(url);
            url = "javascript:window.HtmlViewer.getShareUrl(document.querySelector('meta[name=\"share-url\"]').getAttribute('content'));";
            JSHookAop.loadUrl(currentView, url);
            currentView.loadUrl(url);
            url = "javascript:window.HtmlViewer.getShareImageWeixinUrl(document.querySelector('meta[name=\"share-pic-weixin\"]').getAttribute('content'));";
            JSHookAop.loadUrl(currentView, url);
            currentView.loadUrl(url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // Clearing the text, image and link before the new page loads, and then posting message 0,
        // makes jsShareListener recompute share state from the empty fields, so the previous
        // page's share data is not offered for the new one.
        super.onPageStarted(webView, url, bitmap);
        ((LeftWebViewActivity)activity).shareText = null;
        ((LeftWebViewActivity)activity).shareImageUrl = null;
        ((LeftWebViewActivity)activity).shareLink = null;
        ((LeftWebViewActivity)activity).jsShareListener.sendEmptyMessage(0);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling aborts the load on any certificate problem, and nothing here tells the user
        // why.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Stays true unless the write probe below fails with an exception whose message mentions
        // permission.
        boolean canWrite = true;
        Log.e("=====>", "shouldOverrideUrlLoading: " + url);
        // Both wjkztlogin variants open the person manager with false, and both vogueapplogin
        // prefixes open it with true, whatever follows the prefix.
        if (url.startsWith("wjkztlogin://true")) {
            LeftWebViewActivity.openPersonManager(activity, false);
        } else if (url.startsWith("wjkztlogin://false")) {
            LeftWebViewActivity.openPersonManager(activity, false);
        } else if (url.startsWith("wjkztdownload://")) {
            LeftWebViewActivity activity = (LeftWebViewActivity) this.activity;
            // Probe write access by creating a marker file
            try {
                String fileName = "right.txt";

                // When external storage is mounted, the marker goes under VogueMini/pic at its
                // root; otherwise the download cache directory is used. mkdirs runs only when the
                // folder is missing.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "VogueMini" + File.separator + "pic");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File marker = new File(file, fileName);
                    FileOutputStream out = new FileOutputStream(marker);
                    out.write("down_pic".getBytes());
                    out.close();
                } else {
                    File file = new File(Environment.getDownloadCacheDirectory() + File.separator + "VogueMini" + File.separator + "pic");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File marker = new File(file, fileName);
                    FileOutputStream out = new FileOutputStream(marker);
                    out.write("down_pic".getBytes());
                    out.close();
                }

            } catch (Exception e) {
                String message = e.getMessage();
                Log.e("right", "right==" + message);
                // Only a message that contains "permission", in any letter case, blocks the
                // download. For example, "Permission denied" sets canWrite to false, while a
                // full-disk error still counts as writable, so the service is started.
                canWrite = !message.toLowerCase().contains("permission");
                e.printStackTrace();
            }
            if (!canWrite) {
                NetStateView netStateView = new NetStateView(activity);
                String string = activity.getString(R.string.str_web_down_open_right);
                TextView tv = netStateView.hintView;
                if (tv != null) {
                    tv.setText(string);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = netStateView.rootView;
                if (view != null) {
                    // A view can have only one parent, so NetStateView's root is detached from any
                    // current parent before it becomes the dialog's content.
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    viewGroup.removeView(view);
                }
                builder.setView(view);
                // Not cancelable, so the back key and outside touches don't dismiss it. The
                // buttons are wired after show() because the cancel handler is given the dialog
                // that show() returns.
                builder.setCancelable(false);
                AlertDialog alertDialog = builder.show();
                view.findViewById(R.id.cancel_text).setOnClickListener(new ClickHandler(alertDialog, 14));
                view.findViewById(R.id.allow_text).setOnClickListener(new ClickHandler(netStateView, 15));
            } else {
                CommonUtils.showToast(activity, activity.getString(R.string.str_web_down_pic_list));
                Intent intent = new Intent(activity, PicDownService.class);
                intent.putExtra("data", url);
                intent.putExtra("baseUrl", "http://m.site.example/mfeature/campaign/");
                activity.startService(intent);
            }
        } else if (url.startsWith("vogueapplogin://")) {
            LeftWebViewActivity.openPersonManager(activity, true);
        } else if (url.startsWith("vogueapplogincenter://")) {
            LeftWebViewActivity.openPersonManager(activity, true);
        } else if (url.startsWith("logout://removeuser") || url.startsWith("deletesuccess://")) {
            // Account removal: the stored user is cleared, an event is posted, the screen closes,
            // and a ClickDelete analytics event records the triggering URL as page_name.
            PassportManager.getInstance().clearUser();
            ActivityTracker.postEvent(-5555);
            activity.finish();
            CommonUtils.showMessage("删除成功");
            TrackEvent data = new TrackEvent();
            AnalyticsEvent eventInfo = new AnalyticsEvent("ClickDelete");
            eventInfo.addProperty("page_name", url);
            eventInfo.addProperty("delete_type", "手机号");
            data.event = eventInfo;
            EventTracker.track(data);
        } else if (!ShopLinkRouter.handleUrl(activity, url) && (url.startsWith("http") || url.startsWith("https"))) return super.shouldOverrideUrlLoading(webView, url);
        return true;
    }
}
