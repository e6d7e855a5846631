/*
 * Hosts a web page named by the intent, with a back bar and a share sheet. onCreate reads the page
 * type, URL and cookie flag, wires a JavaScript bridge and the clients, then loads either through
 * loadUrlWithCookie or directly. isMobileUrl chooses that load path and also whether
 * ActivityTracker registration and the picture download listener are set up, and onDestroy repeats
 * the same check to unregister. onResume and onPause report open and close events for the known
 * page types. Share buttons build per-target links from the share fields and report outcomes to
 * resultHandler as arg1 codes, while event-bus messages reload the page or call the page's
 * download callbacks.
 */
package com.braneza.voguemini.activity.web;

import app.message.StringHelper;
import app.message.UiMessageHandler;
import app.navigation.ShareUtil;
import app.navigation.SharePopupWindow;
import app.navigation.SkipHelper;
import app.web.ActivityChromeClient;
import app.web.ActivityWebViewClient;
import app.web.JsBridge;
import app.web.WebHandler;
import app.passport.PassportManager;
import app.device.EventTracker;
import app.device.TrackEvent;
import util.CommonUtils;
import app.toast.ToastUtils;
import app.eventbus.EventSubscribe;
import app.netcheck2.UrlUtils;
import appmonitor.ipc.ActivityTracker;
import ad.sdk.AppNetUtils;
import app.network.NetworkUtils;
import download.PicDownListener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.exoplayer.audio.ActivityTransitions;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.PersonManagerActivity;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;

import org.greenrobot.eventbus.ThreadMode;

public class LeftWebViewActivity extends Activity implements View.OnClickListener, PlatformActionListener {
    /**
     * onActivityResult handles only results carrying this request code, so whatever launches the
     * file chooser must pass the same value.
     */
    public final int fileChooserRequestCode = 51426;
    /**
     * Page-type values are compared against the intent's "type" extra. Because pageType is an int,
     * TYPE_AD matches only an extra of -1, and the default of 0 matches none of these, so no open
     * or close events are tracked for it.
     */
    private static final byte TYPE_AD = -1; //广告
    private static final byte TYPE_NEWS = 9; //发现页面
    private static final byte TYPE_TIDE = 10; //潮流
    private static final byte TYPE_VIDEO = 11; //视频
    private static final byte TYPE_MAGZINE = 12; //杂志
    private static final byte TYPE_MINE = 13; //我的
    public int pageType;
    public LinearLayout rootLayout;
    public LinearLayout backLayout;
    public CustomWebView webView;
    public ImageView backButton;
    public ImageView shareButton;

    /**
     * Any positive value makes isMobileUrl return true whatever the URL is, which forces the
     * signed load path.
     */
    public int cookieFlag;
    /**
     * Pending file-chooser callback. onActivityResult answers it once and then clears it, so a
     * later result with no pending callback is ignored.
     */
    public ValueCallback uploadCallback;

    /**
     * Share content read by the share buttons in onClick; the two image fields serve as fallbacks
     * for each other.
     */
    public String shareTitle = null;
    public String shareText = null;
    public String shareImageUrl = null;
    public String wechatShareImageUrl = null;
    public String shareLink = null;
    public SharePopupWindow shareDialog;
    /**
     * onCreate replaces this default with the "webUrl" extra, which is null when the extra is
     * absent.
     */
    public String webUrl = "http://www.magazine.example/";
    public String language;

    public ShareUtil shareHelper;

    public final WebHandler jsShareListener = new WebHandler(this);
    public final UiMessageHandler resultHandler = new UiMessageHandler(LeftWebViewActivity.this, 9);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.left_webview);
        // Falls back to "eng" when the locale has no three-letter language code and
        // getISO3Language throws. The result is lower-cased with a fixed locale, so the casing
        // does not depend on the device locale.
        String language = "eng";
        try {
            language = (Locale.getDefault().getISO3Language()).toLowerCase(Locale.US);
        } catch (MissingResourceException e) {
        }
        this.language = language;
        Intent intent = getIntent();
        // These extras must be read before isMobileUrl is called below, because it depends on
        // webUrl and cookieFlag.
        pageType = intent.getIntExtra("type", 0);
        webUrl = intent.getStringExtra("webUrl");
        cookieFlag = intent.getIntExtra("cookie", 0);
        intent.getStringExtra("title");
        rootLayout = (LinearLayout) findViewById(R.id.left_web_view);
        this.backLayout = (LinearLayout) findViewById(R.id.ln_back);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.shareButton = (ImageView) findViewById(R.id.share);
        this.webView = (CustomWebView) findViewById(R.id.left_webView);
        this.shareDialog = new SharePopupWindow(this);
        this.shareHelper = new ShareUtil(this);
        // Page scripts reach the JsBridge object under the name HtmlViewer.
        webView.addJavascriptInterface(new JsBridge(this), "HtmlViewer");
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new ActivityChromeClient(this, 0));
        // onDestroy makes the same check, and webUrl and cookieFlag do not change after this
        // point, so registration and unregistration stay paired.
        if (isMobileUrl()) {
            ActivityTracker.register(this);
            webView.setDownListener(new PicDownListener());
        }
        Log.e("addWebViewData", "addWebViewData: " + webUrl);
        if (pageType == TYPE_AD) {
            webView.setPicDown(true);
        }
        // Pages on the signed path go through loadUrlWithCookie whatever the network state. Other
        // pages load only when the network is available and a URL was given; otherwise the view
        // stays empty.
        if (isMobileUrl()) {
            Log.e("addWebViewData", "addWebViewData:1 " + webUrl);
            loadUrlWithCookie();
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            if (webUrl != null) {
                JSHookAop.loadUrl(webView, webUrl);
                webView.loadUrl(webUrl);
            }
        }
        // The activity handles both its own buttons and the share sheet's buttons in onClick.
        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareDialog.setShareClickListener(this);

    }

    /**
     * When the user is logged in, this loads the passport login URL, carrying the signature and
     * the original page as referer; when logged out, it clears the cookies for webUrl and then
     * loads webUrl itself. Both query values are URL-encoded, so a webUrl of a/b?c=1 becomes
     * a%2Fb%3Fc%3D1. If encoding throws, for example on a null webUrl, the stack trace is printed
     * and any value not yet encoded is used raw.
     */
    public final void loadUrlWithCookie() {
        Log.e("addCookieToUrl", "addCookieToUrl: " + webUrl);
        if (webView != null) {
            if (PassportManager.getInstance().isLoggedIn()) {
                String referer = webUrl;
                String signature = PassportManager.getInstance().getSignature();
                try {
                    // A null or empty signature is passed through unencoded, because encode would
                    // throw on null.
                    if (!TextUtils.isEmpty(signature)) {
                        signature = URLEncoder.encode(signature, "UTF-8");
                    }
                    referer = URLEncoder.encode(referer, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String skipUrl = StringHelper.join4("https://passport.magazine.example/interface/app/mLoginByAppUid?signature=", signature,
                        "&type=2&referer=", referer);
                Log.e("skipUrl", "referer=" + referer);
                JSHookAop.loadUrl(webView, skipUrl);
                webView.loadUrl(skipUrl);
            } else {
                String skipUrl = webUrl;
                webView.clearCookies(skipUrl);
                JSHookAop.loadUrl(webView, skipUrl);
                webView.loadUrl(skipUrl);
            }
        }
    }

    /**
     * 统计H5页面的打开与关闭
     */
    public final void trackArticleOpen(boolean isOpen) {
        // Each known section type sends one event labelled with its section name. TYPE_AD takes
        // its page name from the current tab title instead, and any other type sends nothing.
        // onResume calls this with true and onPause with false, so every visible stint produces an
        // open/close pair.
        switch (pageType) {
            case TYPE_NEWS:
                if (isOpen) {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = "发现";
                    event.action = "打开页面";
                    event.content = "文章/发现/web页面打开";
                    EventTracker.track(event);
                } else {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = "发现";
                    event.action = "关闭页面";
                    event.content = "文章/发现/web页面打开";
                    EventTracker.track(event);
                }

                break;
            case TYPE_TIDE:
                if (isOpen) {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = "潮流";
                    event.action = "打开页面";
                    event.content = "文章/潮流/web页面打开";
                    EventTracker.track(event);
                } else {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = "潮流";
                    event.action = "关闭页面";
                    event.content = "文章/潮流/web页面打开";
                    EventTracker.track(event);
                }
                break;
            case TYPE_VIDEO:
                if (isOpen) {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = "视频";
                    event.action = "打开页面";
                    event.content = "文章/视频/web页面打开";
                    EventTracker.track(event);
                } else {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = "视频";
                    event.action = "关闭页面";
                    event.content = "文章/视频/web页面打开";
                    EventTracker.track(event);
                }
                break;
            case TYPE_MAGZINE:
                if (isOpen) {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = "杂志";
                    event.action = "打开页面";
                    event.content = "文章/杂志/web页面打开";
                    EventTracker.track(event);
                } else {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = "杂志";
                    event.action = "关闭页面";
                    event.content = "文章/杂志/web页面打开";
                    EventTracker.track(event);
                }
                break;
            case TYPE_MINE:
                if (isOpen) {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = "我的";
                    event.action = "打开页面";
                    event.content = "文章/我的/web页面打开";
                    EventTracker.track(event);
                } else {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = "我的";
                    event.action = "关闭页面";
                    event.content = "文章/我的/web页面打开";
                    EventTracker.track(event);
                }
                break;
            case TYPE_AD:
                if (isOpen) {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = CommonUtils.getTabTitle();
                    event.action = "打开页面";
                    event.content = "文章/广告";
                    EventTracker.track(event);
                } else {
                    TrackEvent event = new TrackEvent();
                    event.label = "标识";
                    event.page = CommonUtils.getTabTitle();
                    event.action = "关闭页面";
                    event.content = "文章/广告";
                    EventTracker.track(event);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns true when cookieFlag is positive; otherwise returns true only if webUrl contains one
     * of two host markers. For example, cookieFlag 0 with a URL containing "vip.m" gives true, and
     * a null or empty URL gives false.
     */
    public final boolean isMobileUrl() {
        if (cookieFlag > 0) {
            return true;
        }
        String url = webUrl;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("vip.m") || url.contains("m.magazine.example")) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final void finish() {
        super.finish();
        // From API 34 the ActivityTransitions helper runs the exit animation. Older versions use
        // overridePendingTransition, which must be called right after finish to affect this exit.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.slideLeftOnClose(LeftWebViewActivity.this);
        } else {
            overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result with data passes the picked URI to the page, and any other result
        // passes null. The callback is cleared in both cases, so it is answered only once.
        if (requestCode == fileChooserRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                if (uploadCallback != null) {
                    Uri[] uris =  null;
                    // If the result has no data string, Uri.parse throws and the page receives
                    // null instead of an array.
                    try {
                        uris = new Uri[]{Uri.parse(data.getDataString())};
                    }catch (Exception e){

                    }
                    uploadCallback.onReceiveValue(uris);
                    uploadCallback = null;
                }
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters only when onCreate registered, because the same unchanged check decides
        // both.
        if (isMobileUrl()) {
            ActivityTracker.unregister(this);
        }
        AppNetUtils.recycleView(webView);
        shareHelper = null;
        shareDialog = null;
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The arrow first steps back through the page history and closes the activity with
                // result code 3 only when there is no history left; the back bar always closes
                // with that code.
                if (webView.canGoBack()) {

                    webView.goBack();
                } else {
                    Intent intent = new Intent();
                    setResult(3, intent);
                    finish();
                }
                break;

            case R.id.ln_back:
                Intent resultIntent = new Intent();
                setResult(3, resultIntent);
                finish();
                break;

            case R.id.share:
                shareDialog.showAtBottom(rootLayout);
                break;

            case R.id.share_cancel:
                shareDialog.dismiss();
                break;

            case R.id.share_friendline:
                // Both WeChat targets prefer the WeChat-specific image and fall back to the
                // general one, while the other targets do the reverse. Each target appends its own
                // tracking parameters to shareLink.
                String momentsImage = TextUtils.isEmpty(wechatShareImageUrl) ? shareImageUrl : wechatShareImageUrl;
                String momentsUrl = UrlUtils.appendUrlParams(shareLink, "?utm_source=wechat&utm_medium=magazinelite_android&utm_campaign=client_share");
                shareHelper.shareToWechatMoments(shareTitle, momentsImage, shareText, momentsUrl, this);
                break;

            case R.id.share_qq:
                String qqImage = TextUtils.isEmpty(shareImageUrl) ? wechatShareImageUrl : shareImageUrl;
                String qqUrl = UrlUtils.appendUrlParams(shareLink, "?utm_source=qq&utm_medium=magazinelite_android&utm_campaign=client_share");
                shareHelper.shareToQQ(shareTitle, qqUrl, qqImage, shareText, this);
                break;

            case R.id.share_qzone:
                String qzoneImage = TextUtils.isEmpty(shareImageUrl) ? wechatShareImageUrl : shareImageUrl;
                String qzoneUrl = UrlUtils.appendUrlParams(shareLink, "?utm_source=qqzone&utm_medium=magazinelite_android&utm_campaign=client_share");
                shareHelper.shareToQZone(shareTitle, qzoneUrl, qzoneImage, shareText, "", qzoneUrl, this);
                break;


            case R.id.share_weibo:
                String weiboImage = TextUtils.isEmpty(shareImageUrl) ? wechatShareImageUrl : shareImageUrl;
                String weiboText = UrlUtils.appendUrlParams(shareLink, "?utm_source=weibo&utm_medium=magazinelite_android&utm_campaign=client_share") ;
                // Weibo gets no separate title or link here, so both are folded into the message
                // text between a fixed prefix and a fixed download suffix.
                weiboText = "来自#MagazineHub#," + shareTitle + " ," + weiboText + " ,MagazineHub下载地址：http://t.magazine.example/7xCR";
                shareHelper.shareToWeibo(weiboText, weiboImage, this);
                break;

            case R.id.share_weixin:
                String wechatImage = TextUtils.isEmpty(wechatShareImageUrl) ? shareImageUrl : wechatShareImageUrl;
                String wechatUrl = UrlUtils.appendUrlParams(shareLink, "?utm_source=wechat&utm_medium=magazinelite_android&utm_campaign=client_share");
                shareHelper.shareToWechat(shareTitle, wechatUrl, wechatImage, shareText, wechatUrl, this);
                break;

            default:
                break;
        }
        // Runs after every branch, including unmatched ids, so every click is reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onCancel(Platform platform, int paramInt) {
        // Each share outcome is reduced to an arg1 code for resultHandler: 1 on complete, 2 on
        // error, 3 on cancel.
        Message message = Message.obtain();
        message.arg1 = 3;
        resultHandler.sendMessage(message);
    }

    @Override
    public final void onComplete(Platform platform, int paramInt,
                           HashMap<String, Object> paramHashMap) {
        Message message = Message.obtain();
        message.arg1 = 1;
        resultHandler.sendMessage(message);
    }

    @Override
    public final void onError(Platform platform, int paramInt,
                        Throwable paramThrowable) {
        Message message = Message.obtain();
        message.arg1 = 2;
        resultHandler.sendMessage(message);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops loading and pauses the web view, then records the close event for this page type.
        webView.stopLoading();
        webView.onPause();
        trackArticleOpen(false);

    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
        trackArticleOpen(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        webView.stopLoading();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only reports the new intent to the analytics push tracker; its extras are not read, so
        // the page shown stays the same.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserLogin(final Message msg) {
        int event = msg.what;
        switch (event) {
            // Either code reloads through loadUrlWithCookie, which takes the signed passport URL
            // if the user is now logged in.
            case -5555:
            case -4444:
                Log.e("onEventUserLogin", "onEventUserLogin: ");
                loadUrlWithCookie();
                break;

            case 1020: //下载失败
                // Tells the page about the failure by running its downLoadFailed script function.
                JSHookAop.loadUrl(webView, "javascript:downLoadFailed()");
                webView.loadUrl("javascript:downLoadFailed()");
                break;

            case 1019: //下载成功
                // msg.obj must be an Integer, or the cast throws. After the toast, a key of 7 runs
                // downLoadSuccess(7) in the page.
                int key = (int) msg.obj;
                ToastUtils.show(this, getString(R.string.str_file_path));
                String successScript = "javascript:downLoadSuccess(" + key + ")";
                JSHookAop.loadUrl(webView, successScript);
                webView.loadUrl(successScript);
                break;

            default:
                break;
        }
    }

    /**
     * Decodes standard Base64 and reads the bytes as UTF-8. Base64.decode throws
     * IllegalArgumentException on bad input, and the declared UnsupportedEncodingException cannot
     * occur for UTF-8.
     */
    public static String decodeBase64(String str) throws UnsupportedEncodingException {
        final byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        return new String(bytes, "UTF-8");
    }

    /**
     * A logged-out user gets the one-key login flow and isLogin is ignored. A logged-in user opens
     * PersonManagerActivity with transition 1 only when isLogin is true; otherwise nothing
     * happens.
     */
    public static void openPersonManager(final LeftWebViewActivity activity, boolean isLogin) {
        if (!PassportManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().loginWithOneKey(0, "web页面");
            return;
        }
        if (isLogin) {
            activity.startActivity(new Intent(activity, PersonManagerActivity.class));
            SkipHelper.applyTransition(1, activity);
        }
    }

}
