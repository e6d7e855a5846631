/*
 * Routes actions sent by web pages to native behaviour; each action is an H5Bean with a name and a
 * JSON params string. The actions cover login, sharing, mini programs, new pages, photo picking,
 * image preview and download, video, push checks, and back or reload. The helper owns a
 * PhotoPicker, a SharePlatformListener and a FileDownloader built for one BaseActivity, and
 * solveAction reaches them through the helper instance passed in. release() unregisters the
 * picker's result launchers and nulls these references, so the photo and share actions must not
 * run on a released helper. start(), from Startable, shows the activity's loading dialog, and the
 * helper is handed to the share dialog as that Startable.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.setting.SwpActivity;
import com.braneza.voguemini.activity.video.VideoPlayerActivity;
import com.braneza.voguemini.bean.FunFocusBean;
import com.braneza.voguemini.bean.H5Bean;
import com.braneza.voguemini.bean.OpenCastingShare;
import com.braneza.voguemini.view.webView.CustomWebView;

import account.AccountHelper;
import app.ui.dialog.DialogCancelListener;
import app.ui.dialog.DismissListener;
import app.ui.dialog.FileChooserClient;
import app.ui.dialog.PermissionClickListener;
import app.eventbus.CallbackHandler;
import app.model.PhotoPicker;
import appmonitor.ipc.ActivityTracker;
import app.navigation.ArticleJumper;
import app.navigation.SkipHelper;
import app.passport.PassportManager;
import app.privacy.ActionConsumer;
import app.share.Startable;
import app.util3.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class WebSchemeHelper implements Startable {

    public BaseActivity activity;

    /**
     * Used by downloadImage type 2; its listener is a CallbackHandler bound to the activity.
     */
    public final FileDownloader bridge;

    public PhotoPicker helper;

    public SharePlatformListener handler;

    public WebSchemeHelper(BaseActivity activity, boolean isFromWebPage) {
        this.activity = activity;
        new ArrayList<>();
        new com.google.gson.Gson();
        this.helper = new PhotoPicker(activity, isFromWebPage);
        this.helper = new PhotoPicker(activity, isFromWebPage);
        this.handler = new SharePlatformListener(activity);
        this.bridge = new FileDownloader();
        this.bridge.listener = new CallbackHandler(activity, 7);
    }

    /**
     * Each action has its own if block. Because action is a single string, at most one block runs
     * per call, and unknown names do nothing.
     */
    public static void solveAction(final WebSchemeHelper schemeHelper, final H5Bean h5Bean) {
        final String action = h5Bean.name;
        Log.e("WebNewSchemeHelper", "solveAction: " + h5Bean.toString());
        // 点击后去登录
        if ("login".equals(action) && !PassportManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().loginWithOneKey(0, "openCasting2023");
        }

        // 分享卡片 画布
        if ("share".equals(action)) {
            schemeHelper.share(h5Bean.params, false);
        }
        // 分享图片
        if ("shareMoteCard".equals(action)) {
            schemeHelper.share(h5Bean.params, true);
        }

        // 跳转小程序
        if ("openMiniProgram".equals(action)) {
            String params = h5Bean.params;
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = JSON.parseObject(params);
                String miniId = jsonObject.getString("id");
                String path = jsonObject.getString("path");
                if (!TextUtils.isEmpty(miniId) && !TextUtils.isEmpty(path)) {
                    ShopLinkRouter.openMiniProgram(path, miniId);
                }
            }
        }

        // 打开页面
        if ("openPage".equals(action)) {
            String params = h5Bean.params;
            Log.e("WebNewSchemeHelper", "openPage: " + params);
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(params);
                    String page = URLDecoder.decode(jsonObject.getString("page"), "UTF-8");
                    Activity topActivity = AccountHelper.getTopActivity();
                    // The new SwpActivity is started from the top activity, not from this helper's
                    // activity.
                    Intent intent = new Intent(topActivity, SwpActivity.class);
                    intent.putExtra("url", page);
                    SkipHelper.launchIntent(topActivity, 1, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 关闭
        if ("back".equals(action)) {
            BaseActivity baseActivity = schemeHelper.activity;
            if (baseActivity != null) {
                baseActivity.finish();
            }
        }

        // 选择相册 || 拍照
        if ("nativeUpImg".equals(action)) {
            final PhotoPicker picker = schemeHelper.helper;
            // Clears images from any earlier pick before a new one starts.
            picker.imageCache.reset();
            final BaseActivity activity = picker.activity;
            final PassportManager callback = new PassportManager(picker, 14);
            final FileChooserClient toaster = picker.toaster;
            if (activity != null) {
                // A dialog that is already showing is left alone; an existing hidden one is shown
                // again instead of being rebuilt.
                if (toaster.dialog == null || !toaster.dialog.isShowing()) {
                    if (toaster.dialog != null) {
                        toaster.dialog.show();
                    } else {
                        toaster.dialog = new BottomSheetDialog(activity, R.style.Dialog_NoTitle);
                        // Neither the back key nor an outside tap closes it, so the user must
                        // choose album, camera or cancel.
                        toaster.dialog.setCancelable(false);
                        toaster.dialog.setCanceledOnTouchOutside(false);
                        toaster.dialog.setOnDismissListener(new DismissListener(toaster, 1));
                        final View inflate_3 = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_select_pictrue, null);
                        final View viewById = (TextView) inflate_3.findViewById(R.id.tv_select_pictrue_album);
                        final View viewById_2 = (TextView) inflate_3.findViewById(R.id.tv_select_pictrue_camera);
                        final View viewById_3 = (TextView) inflate_3.findViewById(R.id.tv_select_pictrue_cancel);
                        // albm
                        viewById.setOnClickListener(new PermissionClickListener(toaster, callback, 0));
                        // camera
                        viewById_2.setOnClickListener(new PermissionClickListener(toaster, callback, 1));
                        // 取消
                        viewById_3.setOnClickListener(new DialogCancelListener(toaster, 0));
                        toaster.dialog.setContentView(inflate_3);
                        toaster.dialog.show();
                    }
                }
            }
            picker.imageCache.callback = new CallbackHandler(picker, 14);
        }

        if ("clickBanner".equals(action)) {
            String params = h5Bean.params;
            if (!TextUtils.isEmpty(params)) {
                FunFocusBean.ResultBean forumBean = JSON.parseObject(params, FunFocusBean.ResultBean.class);
                // Sets ftype to 1 and copies the id into issue before handing the bean to the
                // jumper.
                forumBean.setFtype(1);
                forumBean.setIssue(forumBean.getId());
                ArticleJumper.jumpByFunFocus(forumBean, schemeHelper.activity);
            }
        }
        if ("downloadcard".equals(action)) {
            // Type 1 previews the image and type 2 downloads it; see downloadImage.
            schemeHelper.downloadImage(1, h5Bean.params);
        }
        if ("downloadFrom".equals(action)) {
            schemeHelper.downloadImage(2, h5Bean.params);
        }

        if ("backroot".equals(action)) {
            // backroot sends -998 and then -999, while reload below sends only -999.
            ActivityTracker.dispatch(-998, null);
            ActivityTracker.dispatch(-999, null);
        }
        if ("moteImagesPreview".equals(action)) {
            String params = h5Bean.params;
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = JSON.parseObject(params);
                JSONArray imagesArray = jsonObject.getJSONArray("images");
                // index stays a string and is passed on without checking; a missing or empty
                // images array does nothing.
                String index = jsonObject.getString("index");
                if (imagesArray != null && imagesArray.size() > 0) {
                    ArrayList<String> imageArrays = new ArrayList<String>();
                    // Each element is cast to String, so a non-string entry in images makes the
                    // loop throw.
                    for (String url : (Iterable<String>) (Iterable) imagesArray) {
                        imageArrays.add(url);
                    }
                    Activity topActivity = AccountHelper.getTopActivity();
                    SkipHelper.openPreview(topActivity, imageArrays, false, index);
                }
            }
        }
        if ("reload".equals(action)) {
            ActivityTracker.dispatch(-999, null);
        }
        if ("vuePlayVideo".equals(action)) {
            String params = h5Bean.params;
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = JSON.parseObject(params);
                String playUrl = jsonObject.getString("url");
                Log.e("WebNewSchemeHelper", "playVideo: " + playUrl);
                if (!TextUtils.isEmpty(playUrl)) {
                    Intent intent = new Intent(schemeHelper.activity, VideoPlayerActivity.class);
                    intent.putExtra("url", playUrl);
                    intent.putExtra("isplay", true);
                    // Started from this helper's activity, unlike openPage, with isplay set to
                    // true.
                    schemeHelper.activity.startActivity(intent);
                }
            }
        }

        if ("push".equals(action)) {
            Log.e("WebNewSchemeHelper", "checkPush: " + h5Bean.params);
            BaseActivity baseActivity = schemeHelper.activity;
            // Skipped once the activity is destroyed or finishing. Otherwise a 1 second timer
            // fires on the main thread, with ActionConsumer(1) handling the value and
            // ActionConsumer(2) handling errors.
            if (baseActivity != null && !baseActivity.isDestroyed() && !schemeHelper.activity.isFinishing()) {
                Observable.timer(1000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ActionConsumer(1), new ActionConsumer(2));
            }
        }
    }

    /**
     * Launchers are unregistered only while the picker still holds its activity, and that activity
     * is cleared further down. Clearing it first would skip every unregister.
     */
    public final void release() {
        // PhotoPicker
        PhotoPicker photoPicker = this.helper;
        ActivityResultLauncher launcher = photoPicker.takePhotoLauncher;
        if (photoPicker.activity != null && launcher != null) {
            launcher.unregister();
        }
        launcher = photoPicker.albumLauncher;
        if (photoPicker.activity != null && launcher != null) {
            launcher.unregister();
        }
        launcher = photoPicker.startActivityLauncher;
        if (photoPicker.activity != null && launcher != null) {
            launcher.unregister();
        }
        // The cache is reset before the reference to it is dropped.
        photoPicker.imageCache.reset();
        photoPicker.activity = null;
        photoPicker.imageCache = null;
        photoPicker.busy = false;
        // SharePlatformListener
        this.handler.activity = null;
        this.activity = null;
        this.helper = null;
        this.handler = null;
    }

    /**
     * Reads "image" from the JSON params; empty params or an empty image do nothing. A preview
     * opens this single image at index "0".
     */
    public final void downloadImage(int type, String params) {
        if (!TextUtils.isEmpty(params)) {
            JSONObject jsonObject = JSON.parseObject(params);
            String imgUrl = jsonObject.getString("image");
            if (!TextUtils.isEmpty(imgUrl)) {
                // 2: 下载图片，其余: 预览
                if (type == 2) {
                    bridge.download(imgUrl, true);
                } else {
                    ArrayList<String> imageArrays = new ArrayList<String>();
                    imageArrays.add(imgUrl);
                    Activity topActivity = AccountHelper.getTopActivity();
                    SkipHelper.openPreview(topActivity, imageArrays, true, "0");
                }
            }
        }
    }

    // 向网页发送用户信息
    public final void sendUserInfo(CustomWebView view) {
        // Does nothing for a missing view or a finishing or absent activity. Logged-in users get
        // the passport signature and uid passed to evaluateJs under getUserInfo; everyone else
        // gets two empty strings.
        if (view != null && activity != null && !activity.isFinishing()) {
            if (PassportManager.getInstance().isLoggedIn()) {
                Log.e("WebNewSchemeHelper", "setUserInfo: ============");
                view.evaluateJs("getUserInfo", PassportManager.getInstance().getSignature(),
                        com.alibaba.fastjson.parser.AppSupport.currentUser().uid + "");
            } else {
                view.evaluateJs("getUserInfo", "", "");
            }
        }
    }

    /**
     * With circle set, builds a type 4 bean holding only the "image" value and shows a toast if it
     * is missing. Otherwise the whole JSON is mapped onto OpenCastingShare.
     */
    public final void share(String params, boolean circle) {
        Log.e("WebNewSchemeHelper", "share: " + params);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        OpenCastingShare sharePlatformBean;
        if (circle) {
            sharePlatformBean = new OpenCastingShare();
            sharePlatformBean.type = 4;
            JSONObject jsonObject = JSON.parseObject(params);
            String image = jsonObject.getString("image");
            if (TextUtils.isEmpty(image)) {
                CommonUtils.showMessage("分享参数错误，请稍候再试");
                return;
            }
            sharePlatformBean.circleImage = image;
        } else {
            // 自定义分享
            sharePlatformBean = JSON.parseObject(params, OpenCastingShare.class);
        }
        handler.showShareDialog(sharePlatformBean.miniProgram, sharePlatformBean.circleImage, sharePlatformBean.type, WebSchemeHelper.this);
    }

    public final void callWebScript(final String params) {
        // Does nothing once the activity is gone; otherwise posts the work to the UI thread.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(
                new com.google.common.util.concurrent.MultiTaskRunnable(
                        WebSchemeHelper.this, 9, params, false));
    }

    @Override
    public final void start() {
        // Does nothing after release, when activity is null.
        BaseActivity baseActivity = this.activity;
        if (baseActivity == null) {
            return;
        }
        baseActivity.showLoading();
    }
}
