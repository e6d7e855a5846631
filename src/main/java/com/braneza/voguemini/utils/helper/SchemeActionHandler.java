package com.braneza.voguemini.utils.helper;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.bean.MiniBean;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import account.AccountHelper;
import app.helper.ActionDispatcher;
import app.share.Startable;
import app.passport.PassportManager;
import app.push2.PushManager;
import utils.PushUtils;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.model.WebPresenter;

import java.net.URLDecoder;
import java.util.ArrayList;

public final class SchemeActionHandler extends UrlPrefixHandler {

    public final int type;
    public final PushManager context;

    public SchemeActionHandler(PushManager context, int type) {
        super(type == 1? "push://" : (type == 2? "share2022://" : (type == 3? "downloadcard://" : (type == 4? "downloadfrom://" : "opencasting/index.html"))));
        this.type = type;
        this.context = context;
        if (type == 2) this.enabled = false;
    }

    @Override
    public boolean matches(String url) {
        switch (type) {
            case 0: return url.contains(this.prefix) || url.contains("opencasting/cover.html");
            default: return super.matches(url);
        }
    }

    @Override
    public final void handle(Uri uri) {
        switch (type) {
            case 0:
                PushManager service = context;
                ((ArrayList) service.scheduler).remove((SchemeActionHandler) service.pushConnector);

                ActionDispatcher dispatcher = (ActionDispatcher) service.pushReporter;
                if (dispatcher != null) {
                    String url = uri.toString();
                    WebPresenter presenter = (WebPresenter) dispatcher.target;
                    // Logged-in users get session cookies synced for the URL before it loads;
                    // logged-out users get that URL's cookies cleared.
                    if (PassportManager.getInstance().isLoggedIn()) {
                        presenter.syncCookies(url);
                    } else {
                        presenter.webView.clearCookies(url);
                    }
                    WebView webView = presenter.webView;
                    // The URL is handed to JSHookAop.loadUrl and then also loaded directly on the
                    // WebView.
                    JSHookAop.loadUrl(webView, url);
                    webView.loadUrl(url);
                }

                // Tracking runs even when no dispatcher is set and the page is not loaded.
                String utmSource = uri.getQueryParameter("utm_source");
                TrackEvent event = new TrackEvent();
                event.category = "opencasting";
                event.action = "app_download";
                event.source = utmSource;
                event.url = uri.toString();
                EventTracker.track(event);
                break;
            case 1: {
                // This PushManager is the one in this package, not the app.push2 type held in
                // context. The prompt appears only when its channel check returns false.
                if (!com.braneza.voguemini.utils.helper.PushManager.getInstance().channelChecker.checkEnabled()) {
                    AddressPickerHelper helper = (AddressPickerHelper) context.pushTaskPrimary;
                    if (helper != null) {
                        Activity activity = AccountHelper.getTopActivity();
                        // The dialog is cached on the AddressPickerHelper, so later calls only
                        // re-show it. It stays tied to the activity that was on top when it was
                        // first built.
                        if (helper.pushDialog != null) {
                            if (!helper.pushDialog.isShowing()) helper.pushDialog.show();
                        } else {
                            helper.pushDialog = new Dialog(activity);
                            helper.pushDialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
                            helper.pushDialog.setCanceledOnTouchOutside(true);
                            helper.pushDialog.setContentView(R.layout.dialog_push);
                            View closeView = helper.pushDialog.findViewById(R.id.dialog_push_close);
                            View settingView = helper.pushDialog.findViewById(R.id.push_dialog_setting);
                            // Close goes through DismissClickListener2 with code 0; the setting
                            // view goes through SkipAppClickListener with the activity and code 0.
                            closeView.setOnClickListener(new DismissClickListener2(helper, 0));
                            settingView.setOnClickListener(new SkipAppClickListener(helper, activity, 0));
                            Dialog dialog = helper.pushDialog;
                            if (dialog != null) dialog.show();
                        }
                    }
                }
                break;
            }
            case 2:
                PushManager mananger = context;
                SharePlatformListener listener = (SharePlatformListener) mananger.pushTaskSecondary;
                // Created once from the topmost activity, which must be a BaseActivity, and kept
                // for later share links.
                if (listener == null) {
                    BaseActivity activity = (BaseActivity) AccountHelper.getTopActivity();
                    mananger.pushTaskSecondary = new SharePlatformListener(activity);
                }
                Log.e("==========>", "doAction: "+uri.toString());
                String typeValue = uri.getQueryParameter("type");
                // A missing or non-numeric type parameter makes Integer.valueOf throw
                // NumberFormatException out of handle.
                int shareType = Integer.valueOf(typeValue);
                String minprogram = uri.getQueryParameter("minprogram");
                MiniBean miniBean = null;
                if (!TextUtils.isEmpty(minprogram)) {
                    // The single-argument URLDecoder.decode uses the platform default charset.
                    String json = URLDecoder.decode(minprogram);
                    miniBean = (MiniBean) ((Gson) mananger.appContext).fromJson(json, MiniBean.class);
                    Log.e("llllllll====>", "doAction: "+miniBean.toString());
                }
                String imageUrl = uri.getQueryParameter("image");
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrl = URLDecoder.decode(imageUrl);
                }
                // Types 1 to 4 go unchanged to showShareDialog, together with the optional mini
                // program data and image URL; any other value returns without a dialog.
                if (shareType != 1) {
                    if (shareType != 2) {
                        if (shareType != 3) {
                            if (shareType != 4) return;
                            ((SharePlatformListener) mananger.pushTaskSecondary).showShareDialog(miniBean, imageUrl, 4, (Startable) mananger.pushSender);
                        } else {
                            ((SharePlatformListener) mananger.pushTaskSecondary).showShareDialog(miniBean, imageUrl, 3, (Startable) mananger.pushSender);
                        }
                    } else {
                        ((SharePlatformListener) mananger.pushTaskSecondary).showShareDialog(miniBean, imageUrl, 2, (Startable) mananger.pushSender);
                    }
                } else {
                    ((SharePlatformListener) mananger.pushTaskSecondary).showShareDialog(miniBean, imageUrl, 1, (Startable) mananger.pushSender);
                }
                break;
            case 3: {
                // The download value is whatever follows the equals sign in the URL; without a
                // value, or without a dispatcher, nothing starts.
                String data = PushUtils.valueAfterEquals(uri.toString());
                if (!TextUtils.isEmpty(data)) {
                    ActionDispatcher reporter = (ActionDispatcher) context.pushReporter;
                    if (reporter != null) {
                        // Clears started before handing the value to the dispatcher, tagged card
                        // here and with an empty tag in the default branch.
                        context.started = false;
                        reporter.download(data, "card");
                    }
                }
                break;
            }
            default: {
                //开始下载
                String data = PushUtils.valueAfterEquals(uri.toString());
                // Reached for type 4 and any type other than 0 to 3, so those downloads carry an
                // empty tag.
                if (!TextUtils.isEmpty(data)) {
                    ActionDispatcher reporter = (ActionDispatcher) context.pushReporter;
                    if (reporter != null) {
                        context.started = false;
                        reporter.download(data, "");
                    }
                }
                break;
            }
        }
    }
}
