/*
 * Routes clicks from many unrelated screens through one listener: each instance fixes an action
 * number and a host object at construction, and onClick casts the host to the type that number
 * expects before acting on it. The actions finish or close screens, step back in or reload web
 * views and dismiss popups and dialogs. Others build UTM-tagged share links, check the network,
 * open the app's system settings page, restart a LoginTask, save a comment draft and log a search
 * event. Every case that completes falls through to the click tracking at the end, while a host of
 * the wrong type throws ClassCastException before anything happens.
 */
package app.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import analytics.AnalyticsTracker;

import callback.EmptyCallback;
import app.crypto.ResourceManager;
import app.device.EventTracker;
import app.device.SessionManager;
import app.device.TrackEvent;
import app.helper.ActionDispatcher;
import app.magazine2.MgzDetailedPresenter;
import app.model.SplashModel;
import app.navigation.DownloadState;
import app.navigation.NetStateView;
import app.navigation.SkipHelper;
import app.netcheck2.ShanYanViewUtils;

import appmonitor.ipc.ActivityTracker;

import auth.LoginState;

import callback.QrLoginCallback;

import com.ali.auth.third.ui.LoginActivity;
import com.ali.auth.third.ui.NQRView;
import com.ali.auth.third.ui.QRView;
import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;
import com.dorlador.passport.view.AgreeView;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.CommentActivity;
import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.activity.mgz.MgzBMoreActivity;
import com.braneza.voguemini.activity.mgz.MgzBigActivity;
import com.braneza.voguemini.activity.passport.AlbumActivity;
import com.braneza.voguemini.activity.privacy.PrivacyWebActivity;
import com.braneza.voguemini.activity.setting.FeedbackActivity;
import com.braneza.voguemini.activity.setting.PreviewActivity;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.braneza.voguemini.activity.setting.SwpActivity;
import com.braneza.voguemini.activity.show.ImageActivity;
import com.braneza.voguemini.activity.show.ImageDetailActivity;
import com.braneza.voguemini.activity.video.VideoPlayerActivity;
import com.braneza.voguemini.fragment.ActivityFragment;
import com.braneza.voguemini.fragment.NewActivityFragment;
import com.braneza.voguemini.fragment.ReadingFragment;
import com.braneza.voguemini.view.floatingAd.FullAdRn;
import com.braneza.voguemini.view.layout.MgzCatalogView;
import com.braneza.voguemini.view.transferee.transfer.TransferLayout;
import com.braneza.voguemini.view.webView.MgzWebView;
import com.kepler.jd.sdk.JdView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import log.LogUtil;

import qrlogin.LoginTask;

// Shared click listener; the action index selects which target's click is handled.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the switch branch; 0 to 28 have their own cases, and any other value, negative ones
     * included, runs the default MgzBigActivity branch.
     */
    public final int action;
    /**
     * The object the chosen branch acts on; its runtime type must match that branch's cast.
     */
    public final Object target;

    public ClickHandler(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        CharSequence string;
        Object host = this.target;
        switch (this.action) {
            case 0:
                ((AlbumActivity) host).finish();
                break;
            case 1:
                ((TransferLayout) host).close();
                break;
            case 2:
                ((PrivacyWebActivity) host).finish();
                break;
            case 3:
                CTCCPrivacyProtocolActivity cTCCPrivacyProtocolActivity = (CTCCPrivacyProtocolActivity) host;
                WebView webView = cTCCPrivacyProtocolActivity.a;
                // Web history is used up first, so the activity finishes only when the view is
                // null or has no page to go back to.
                if (webView != null && webView.canGoBack()) {
                    cTCCPrivacyProtocolActivity.a.goBack();
                    break;
                } else {
                    cTCCPrivacyProtocolActivity.finish();
                    break;
                }
            case 4:
                Log.e("webView", "click");
                WebView.HitTestResult hitTestResult = ((MgzWebView) host).getHitTestResult();
                // 5 and 8 are the image hit types
                if (hitTestResult.getType() != 5 && hitTestResult.getType() != 8) {
                    // Only taps away from an image reach the tracker; image taps do nothing here.
                    ActivityTracker.trackClick();
                    break;
                }
                break;
            case 5:
                ((FeedbackActivity) host).finish();
                break;
            case 6:
                ((PreviewActivity) host).finish();
                break;
            case 7:
                ((SeptemberWebActivity) host).finish();
                break;
            case 8:
                SwpActivity swpActivity = (SwpActivity) host;
                // loaded is reset before the reload starts, the error button is hidden while
                // keeping its space (4 is INVISIBLE) and the progress view is shown (0 is
                // VISIBLE).
                swpActivity.loaded = false;
                WebView swpWebView = swpActivity.webView;
                if (swpWebView != null) {
                    swpWebView.reload();
                }
                swpActivity.errorButton.setVisibility(4);
                swpActivity.errorProgress.setVisibility(0);
                break;
            case 9:
                int id = view.getId();
                ImageActivity imageActivity = (ImageActivity) host;
                // Each share branch appends its own utm query to shareUrl through appendUrlParams
                // and passes the tagged link plus a title built around shareTitle to the matching
                // imageLoader method. The share_weibo branch alone folds the link into its text
                // through appendThree and sends bigImg instead of shareImg. share_qq and
                // share_weixin come from the share library's R class, the rest from the app's, and
                // an id matching none of them does nothing.
                if (id == R.id.share_cancel) {
                    imageActivity.shareDialog.dismiss();
                } else if (id == R.id.share_friendline) {
                    String taggedUrl = ShanYanViewUtils.appendUrlParams(imageActivity.shareUrl, "?utm_source=wechat&utm_medium=voguemini_android&utm_campaign=client_share");
                    imageActivity.imageLoader.shareToWechatMoments(StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), imageActivity.shareTitle, "！你也做前排嘉宾！"), imageActivity.shareImg, imageActivity.shareTitle, taggedUrl, imageActivity);
                } else if (id == com.dorlador.share.R.id.share_qq) {
                    String taggedUrl = ShanYanViewUtils.appendUrlParams(imageActivity.shareUrl, "?utm_source=qq&utm_medium=voguemini_android&utm_campaign=client_share");
                    imageActivity.imageLoader.shareToQQ("Vogue邀请你来看大秀", taggedUrl, imageActivity.shareImg, StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), imageActivity.shareTitle, "！你也做前排嘉宾！"), imageActivity);
                } else if (id == R.id.share_qzone) {
                    String taggedUrl = ShanYanViewUtils.appendUrlParams(imageActivity.shareUrl, "?utm_source=qqzone&utm_medium=voguemini_android&utm_campaign=client_share");
                    imageActivity.imageLoader.shareToQZone("Vogue邀请你来看大秀", taggedUrl, imageActivity.shareImg, StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), imageActivity.shareTitle, "！你也做前排嘉宾！"), "VOGUE时尚网", taggedUrl, imageActivity);
                } else if (id == R.id.share_weibo) {
                    String taggedUrl = ShanYanViewUtils.appendUrlParams(imageActivity.shareUrl, "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share");
                    imageActivity.imageLoader.shareToWeibo(StringHelper.appendThree(new StringBuilder("来\"Vogue\"看"), imageActivity.shareTitle, "！你也做前排嘉宾！", taggedUrl), imageActivity.bigImg, imageActivity);
                } else if (id == com.dorlador.share.R.id.share_weixin) {
                    String taggedUrl = ShanYanViewUtils.appendUrlParams(imageActivity.shareUrl, "?utm_source=wechat&utm_medium=voguemini_android&utm_campaign=client_share");
                    imageActivity.imageLoader.shareToWechat("", taggedUrl, imageActivity.shareImg, StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), imageActivity.shareTitle, "！你也做前排嘉宾！"), taggedUrl, imageActivity);
                }
                break;
            case 10:
                int viewId = view.getId();
                ImageDetailActivity imageDetailActivity = (ImageDetailActivity) host;
                // Mirrors action 9 for ImageDetailActivity, using showTitle, shareImageUrl and
                // bigImageUrl in place of shareTitle, shareImg and bigImg, and dismissing
                // shareHelper on cancel.
                if (viewId == R.id.share_cancel) {
                    imageDetailActivity.shareHelper.dismiss();
                } else if (viewId == R.id.share_friendline) {
                    String taggedUrl = ShanYanViewUtils.appendUrlParams(imageDetailActivity.shareUrl, "?utm_source=wechat&utm_medium=voguemini_android&utm_campaign=client_share");
                    imageDetailActivity.adapterHelper.shareToWechatMoments(StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), imageDetailActivity.showTitle, "！你也做前排嘉宾！"), imageDetailActivity.shareImageUrl, imageDetailActivity.showTitle, taggedUrl, imageDetailActivity);
                } else if (viewId == com.dorlador.share.R.id.share_qq) {
                    String taggedUrl = ShanYanViewUtils.appendUrlParams(imageDetailActivity.shareUrl, "?utm_source=qq&utm_medium=voguemini_android&utm_campaign=client_share");
                    imageDetailActivity.adapterHelper.shareToQQ("Vogue邀请你来看大秀", taggedUrl, imageDetailActivity.shareImageUrl, StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), imageDetailActivity.showTitle, "！你也做前排嘉宾！"), imageDetailActivity);
                } else if (viewId == R.id.share_qzone) {
                    String taggedUrl = ShanYanViewUtils.appendUrlParams(imageDetailActivity.shareUrl, "?utm_source=qqzone&utm_medium=voguemini_android&utm_campaign=client_share");
                    imageDetailActivity.adapterHelper.shareToQZone("Vogue邀请你来看大秀", taggedUrl, imageDetailActivity.shareImageUrl, StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), imageDetailActivity.showTitle, "！你也做前排嘉宾！"), "VOGUE时尚网", taggedUrl, imageDetailActivity);
                } else if (viewId == R.id.share_weibo) {
                    String taggedUrl = ShanYanViewUtils.appendUrlParams(imageDetailActivity.shareUrl, "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share");
                    imageDetailActivity.adapterHelper.shareToWeibo(StringHelper.appendThree(new StringBuilder("来\"Vogue\"看"), imageDetailActivity.showTitle, "！你也做前排嘉宾！", taggedUrl), imageDetailActivity.bigImageUrl, imageDetailActivity);
                } else if (viewId == com.dorlador.share.R.id.share_weixin) {
                    String taggedUrl = ShanYanViewUtils.appendUrlParams(imageDetailActivity.shareUrl, "?utm_source=wechat&utm_medium=voguemini_android&utm_campaign=client_share");
                    imageDetailActivity.adapterHelper.shareToWechat("", taggedUrl, imageDetailActivity.shareImageUrl, StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), imageDetailActivity.showTitle, "！你也做前排嘉宾！"), taggedUrl, imageDetailActivity);
                }
                break;
            case 11:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) host;
                videoPlayerActivity.videoPlayer.postUiUpdate();
                // The replay view is hidden but keeps its space (4 is INVISIBLE) after the player
                // is asked to update its UI.
                videoPlayerActivity.replayView.setVisibility(4);
                break;
            case 12:
                JdView jdView = (JdView) host;
                // With a network the G view is removed from layout (8 is GONE); without one, the
                // kepler_check_net text is looked up by name and shown in a short toast (0 is
                // LENGTH_SHORT).
                if (AnalyticsTracker.isNetworkAvailable(jdView.t.getApplicationContext())) {
                    jdView.G.setVisibility(8);
                    break;
                } else {
                    Activity activity = jdView.t;
                    ResourceManager hsResources = ResourceManager.getInstance();
                    try {
                        string = hsResources.resources.getText(hsResources.getResourceId("kepler_check_net", "string"));
                    } catch (Resources.NotFoundException e) {
                        // When the resource is missing, exitOnError receives the exception and
                        // null is passed to the toast as its text.
                        ResourceManager.exitOnError(e);
                        string = null;
                    }
                    Toast.makeText(activity, string, 0).show();
                    break;
                }
            case 13:
                MgzDetailedPresenter mgzDetailedPresenter = (MgzDetailedPresenter) host;
                // The popup is dismissed only while it is showing, so a second click is harmless.
                if (mgzDetailedPresenter.catalogPopup.isShowing()) {
                    mgzDetailedPresenter.catalogPopup.dismiss();
                    break;
                }
                break;
            case 14:
                ((AlertDialog) host).dismiss();
                break;
            case 15:
                Context context = ((NetStateView) host).context;
                Intent intent = new Intent();
                // 268435456 is FLAG_ACTIVITY_NEW_TASK (0x10000000).
                intent.addFlags(268435456);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                PackageManager packageManager = context.getPackageManager();
                String str = null;
                try {
                    // The package name is read back through PackageManager; if the lookup fails,
                    // str stays null and that null goes into the URI.
                    str = packageManager.getPackageInfo("com.braneza.voguemini", 0).packageName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                intent.setData(Uri.fromParts("package", str, null));
                ((Activity) context).startActivityForResult(intent, 0);
                break;
            case 16:
                DownloadState downloadState = (DownloadState) host;
                downloadState.dialog.dismiss();
                downloadState.cancelled = true;
                break;
            case 17:
                Log.e("AgreeView", "onClick: ====>");
                AgreeView agreeView = (AgreeView) host;
                // Flips the checkbox by hand: a checked box becomes unchecked and an unchecked one
                // checked.
                if (agreeView.checkBox.isChecked()) {
                    agreeView.checkBox.setChecked(false);
                    break;
                } else {
                    agreeView.checkBox.setChecked(true);
                    break;
                }
            case 18:
                ActionDispatcher actionDispatcher = (ActionDispatcher) ((FullAdRn) host).actionListener;
                // With no action listener on the ad the click is only tracked; otherwise the
                // listener's target must be a SplashModel, whose ad is finished.
                if (actionDispatcher != null) {
                    ((SplashModel) actionDispatcher.target).finishAd();
                    break;
                }
                break;
            case 19:
                PinEntryEditText pinEntryEditText = (PinEntryEditText) host;
                // The caret moves to the end before the view's own click listener (set through
                // setOnClickListener) runs, so that listener always sees it there.
                pinEntryEditText.setSelection(pinEntryEditText.getText().length());
                pinEntryEditText.callOnClick();
                break;
            case 20:
                EmptyCallback slideListener = ((MgzCatalogView) host).slideListener;
                if (slideListener != null) {
                    // The catalog's slide listener must be an MgzDetailedPresenter; like action
                    // 13, its catalog popup is dismissed only while showing.
                    MgzDetailedPresenter catalogPresenter = (MgzDetailedPresenter) slideListener;
                    if (catalogPresenter.catalogPopup.isShowing()) {
                        catalogPresenter.catalogPopup.dismiss();
                        break;
                    }
                }
                break;
            case 21:
                LogUtil.i("login.LoginActivity", "click to destroy");
                ((LoginActivity) host).finish();
                // finish only schedules the close, so clearing the login state afterwards still
                // runs within this click.
                LoginState.clear();
                break;
            case 22:
                NQRView nQRView = (NQRView) host;
                // Hides b and h and shows i, then starts a LoginTask built with 0 on the view's
                // current width and height plus a null third argument, reporting to a
                // SessionManager that wraps the view and its callback l.
                nQRView.b.setVisibility(8);
                int width = nQRView.getWidth();
                int height = nQRView.getHeight();
                QrLoginCallback loginCallback = nQRView.l;
                int qrValue = QRView.b;
                nQRView.i.setVisibility(0);
                nQRView.h.setVisibility(8);
                SessionManager manager = new SessionManager(nQRView, loginCallback);
                LoginTask statusTask = new LoginTask(0);
                statusTask.callback = manager;
                statusTask.execute(Integer.valueOf(width), Integer.valueOf(height), null);
                break;
            case 23:
                CommentActivity commentActivity = (CommentActivity) host;
                String editable = commentActivity.commentInput.getText().toString();
                // commit writes the draft under commentContent synchronously, so it is stored
                // before the activity finishes.
                commentActivity.preferences.edit().putString("commentContent", editable).commit();
                commentActivity.finish();
                break;
            case 24:
                ((PartDetailActivity) host).finish();
                break;
            case 25:
                ActivityFragment activityFragment = (ActivityFragment) host;
                // Same reload sequence as action 8 for ActivityFragment, resetting loadFailed
                // instead of loaded.
                activityFragment.loadFailed = false;
                WebView fragmentWebView = activityFragment.webView;
                if (fragmentWebView != null) {
                    fragmentWebView.reload();
                }
                activityFragment.errorButton.setVisibility(4);
                activityFragment.errorProgress.setVisibility(0);
                break;
            case 26:
                NewActivityFragment newActivityFragment = (NewActivityFragment) host;
                // Same reload sequence again, with progressBar as the loading indicator.
                newActivityFragment.loaded = false;
                WebView newFragmentWebView = newActivityFragment.webView;
                if (newFragmentWebView != null) {
                    newFragmentWebView.reload();
                }
                newActivityFragment.errorButton.setVisibility(4);
                newActivityFragment.progressBar.setVisibility(0);
                break;
            case 27:
                // The event is sent before search opens, so the click is logged even if opening
                // search fails.
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.category = "潮流";
                trackEvent.page = "搜索";
                trackEvent.eventName = "搜索icon点击";
                trackEvent.elementName = "搜索icon点击";
                trackEvent.properties.put("栏目", "潮流");
                EventTracker.track(trackEvent);
                SkipHelper.openSearch(0, ((ReadingFragment) host).activity);
                break;
            case 28:
                ((MgzBMoreActivity) host).finish();
                break;
            default:
                MgzBigActivity mgzBigActivity = (MgzBigActivity) host;
                // Any exception from the animated close falls back to a plain finish, so the
                // screen still closes.
                try {
                    mgzBigActivity.closeWithAnimation();
                    break;
                } catch (Exception e) {
                    mgzBigActivity.finish();
                    break;
                }
        }
        // Reached after every case that completes without throwing, so each handled click is
        // reported once to SensorsDataAutoTrackHelper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
