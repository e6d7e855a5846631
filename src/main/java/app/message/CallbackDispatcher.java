/*
 * Implements many unrelated callback interfaces in one class, where each instance is built around
 * an owner object and an integer kind. Every callback casts owner to the one type it needs, so an
 * instance only works for the callbacks that match how it was built. Methods that serve several
 * screens (onGranted, onDenied, onSuccess, onFailure, loadArticle) branch on kind to pick both the
 * owner's type and the behaviour. The callbacks cover object allocation, bitmap resource wrapping,
 * stream-to-file encoding, cache-key digesting, crop results, permission results, one-tap login
 * status, paging, refresh and the player's share popup. A lazily created shared instance of kind
 * 15 holds an ArrayList that findEntry searches.
 */
package app.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.exoplayer.audio.MessageBuilder;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.activity.passport.CropImageActivity;
import com.braneza.voguemini.activity.passport.PersonManagerActivity;
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;
import com.braneza.voguemini.activity.setting.PreviewActivity;
import com.braneza.voguemini.activity.show.ImageActivity;
import com.braneza.voguemini.bean.ReadArticleBean;
import com.braneza.voguemini.fragment.VideoFragment;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.utils.helper.LoginCallback;
import com.braneza.voguemini.view.MyUcropView;
import com.braneza.voguemini.view.PageListener;
import com.kepler.jd.sdk.KeplerMidActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.callback.CropBoundsChangeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.account.AccountHelper;
import passport.BindAccountPresenter;
import passport.PersonManagerPresenter;
import app.player.BitmapCallback;
import app.callback.AuthHolder;
import listener.ResponseCallback;
import appmonitor.ipc.ActivityTracker;
import app.eventbus.CallbackHandler;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import image.transform.ResourceTransformation;
import app.loader.ItemSelectListener;
import app.loader.Loader;
import app.login3.PassportController;
import app.navigation.ImageSaver;
import app.navigation.MediaTaskHolder;
import app.navigation.PermissionToast;
import app.navigation.SkipHelper;
import app.network.NetworkUtils;
import app.passport.PassportManager;
import permission.PermissionCallback;
import app.player.PlayerDialog;
import app.share.Startable;
import app.model.ApiClient;
import app.model.ArticleListPresenter;
import app.model.PhotoPicker;
import app.presenter.PhotoUploadPresenter;
import app.presenter.VideoShareController;
import app.presenter.WebPagePresenter;
import app.preview.PreviewSaveHelper;
import app.push.PushProxy;
import app.baichuan.ConfigManager;
import app.show.fragment.FilterResultPresenter;
import monitor.StatEvent;
import app.task.DelayedRunnable;
import app.toast.ToastUtils;
import app.crypto.FederationToken;
import app.device.SessionManager;
import app.viewer.ViewerListener;
import app.widget.DismissListener;

/**
 * Shared callback implementation; {@code kind} selects the behaviour and {@code owner} holds its target.
 */
public final class CallbackDispatcher
        implements BitmapCropCallback,
        ViewerListener,
        ResponseCallback,
        ObjectConstructor,
        CropBoundsChangeListener,
        Option.CacheKeyUpdater,
        PermissionCallback,
        PageListener,
        Encoder,
        Startable,
        BitmapCallback,
        Loader,
        ItemSelectListener,
        ResourceTransformation,
        OnLoadMoreListener,
        DismissListener,
        OpenLoginAuthListener,
        OnRefreshListener {
    /**
     * Created on the first getSharedInstance call and returned by every later call.
     */
    public static CallbackDispatcher instance;
    /**
     * Fixed at construction; switch-based callbacks read it to decide how to cast owner and what
     * to do.
     */
    public final int kind;
    /**
     * Target of every callback, with a type that depends on kind. It is not final, because
     * getSharedInstance fills it after construction.
     */
    public Object owner;

    /**
     * Stores both values as given, with no check that owner's type fits the callbacks the caller
     * will invoke.
     */
    public CallbackDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Uses the int constructor with kind 15, which is the one kind that leaves owner null. It then
     * sets owner to an ArrayList with initial capacity 3, so findEntry always finds a list on the
     * shared instance.
     */
    public static CallbackDispatcher getSharedInstance() {
        if (instance == null) {
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(15);
            callbackDispatcher.owner = new ArrayList(3);
            instance = callbackDispatcher;
        }
        return instance;
    }

    @Override
    public Object construct() {
        // owner must be a Class. The allocator creates an instance without running any
        // constructor, and any failure is rethrown as a RuntimeException that names the class.
        Class cls = (Class) this.owner;
        try {
            return UnsafeAllocator.INSTANCE.newInstance(cls);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        // A null resource gives null. Otherwise owner must be Resources, and the bitmap resource
        // is wrapped lazily into a drawable resource tied to those Resources.
        return resource == null ? null : LazyBitmapDrawableResource.obtain((Resources) this.owner, (Resource<android.graphics.Bitmap>) resource);
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        // Copies the whole stream into file and returns false instead of throwing on an
        // IOException. owner must be an ArrayPool. The input stream is not closed here.
        InputStream inputStream = (InputStream) obj;
        ArrayPool byteArrayPool = (ArrayPool) this.owner;
        // Borrows a 65536-byte array from the pool. The finally block puts it back, so it is
        // returned on success and on IOException alike.
        byte[] buffer = byteArrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failed close is caught as an IOException and reported
            // as false. The second close in finally then runs on an already closed stream.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            byteArrayPool.put(buffer);
        }
        return success;
    }

    @Override
    public void update(byte[] keyBytes, Object obj, MessageDigest messageDigest) {
        Object keyBuffer = this.owner;
        Integer num = (Integer) obj;
        if (num == null) {
            return;
        }
        messageDigest.update(keyBytes);
        // The buffer is reused across calls, so its position is reset and written while holding
        // the buffer's lock, so that two calls cannot interleave their writes.
        synchronized (keyBuffer) {
            ((Buffer) keyBuffer).position(0);
            messageDigest.update(((ByteBuffer) keyBuffer).putInt(num.intValue()).array());
        }
    }

    @Override
    public void dismiss() {
        MediaTaskHolder.getInstance().enabled = false;
        TencentVideoPlayer tencentVideoPlayer = ((PlayerDialog) this.owner).player;
        if (tencentVideoPlayer != null) {
            tencentVideoPlayer.togglePlayback(false);
        }
    }

    @Override
    public void onGranted() {
        switch (this.kind) {
            case 8:
                PreviewActivity previewActivity = ((PreviewSaveHelper) this.owner).activity;
                int currentItem = previewActivity.viewPager.getCurrentItem();
                List list = previewActivity.imageList;
                // Guards the list index. For example, currentItem 3 with a list of 3 images
                // returns without a download.
                if (list == null || currentItem >= list.size()) {
                    return;
                }
                Log.e("downPic", "downPic: " + ((String) previewActivity.imageList.get(currentItem)));
                previewActivity.headHelper.download((String) previewActivity.imageList.get(currentItem), true);
                return;
            default:
                ((PhotoPicker) this.owner).takePhotoLauncher.launch(null);
                return;
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            VideoShareController controller = (VideoShareController) this.owner;
            controller.playerUi.bindArticle(controller.article);
            try {
                String saveBitmap = ImageSaver.saveBitmap(bitmap);
                if (!TextUtils.isEmpty(saveBitmap)) {
                    controller.playerUi.showSharePopup(controller.videoPlayer, saveBitmap);
                    controller.videoPlayer.hideControls();
                    MediaTaskHolder.getInstance().enabled = true;
                }
            } catch (FileNotFoundException e) {
                TencentVideoPlayer tencentVideoPlayer = controller.videoPlayer;
                if (tencentVideoPlayer != null) {
                    tencentVideoPlayer.togglePlayback(false);
                }
                e.printStackTrace();
            }
            controller.playerUi.shareData = new CallbackHandler(controller, 13);
        }
    }

    @Override
    public void onIndexChanged(int i) {
        if (i == 1) {
            ImageActivity imageActivity = (ImageActivity) this.owner;
            imageActivity.pager.setVisibility(0);
            imageActivity.updateToolbarVisibility(imageActivity.currentPage, true);
        }
    }

    @Override
    public void getOpenLoginAuthStatus(int code, String msg) {
        Log.e("SYLoginHelper", "getOpenLoginAuthStatus: code =" + code + "  msg=" + msg);
        SessionManager sessionManager = (SessionManager) this.owner;
        if (code == 1031) {
            return;
        }
        boolean success = code == 1000;
        MessageBuilder.logValue(code, "authStatus: ", "authStatus");
        AuthHolder authHolder = (AuthHolder) sessionManager.holder;
        // A failure with a holder hides the one-tap loading view and the activity's loading view,
        // clears loginActivity and opens the login/register page over the top activity. A failure
        // with no holder does nothing further.
        if (!success) {
            if (authHolder != null) {
                PassportController.getInstance().getClass();
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                LoginManager loginManager = ((LoginCallback) authHolder).owner;
                Activity activity = loginManager.loginActivity;
                if (activity != null && (activity instanceof BaseActivity)) {
                    ((BaseActivity) activity).hideLoading();
                }
                loginManager.loginActivity = null;
                SkipHelper.openLoginRegister(AccountHelper.getTopActivity(), LoginManager.myPageTitle);
                return;
            }
            return;
        }
        // The success path hides loading and clears loginActivity in the same way, but opens no
        // other page.
        LoginManager loginManager = ((LoginCallback) authHolder).owner;
        Activity activity = loginManager.loginActivity;
        if (activity != null && (activity instanceof BaseActivity)) {
            ((BaseActivity) activity).hideLoading();
        }
        loginManager.loginActivity = null;
    }

    @Override
    public void onCancel() {
        ((ImageActivity) this.owner).finish();
    }

    /**
     * Scans owner, which is the shared instance's list, in order and returns the first element
     * whose module and monitorPoint both match. Null arguments or a null list give null, and null
     * elements are skipped.
     */
    public StatEvent findEntry(String module, String monitorPoint) {
        ArrayList arrayList;
        if (module == null || monitorPoint == null || (arrayList = (ArrayList) this.owner) == null) {
            return null;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            StatEvent statEvent = (StatEvent) arrayList.get(i);
            if (statEvent != null && statEvent.module.equals(module) && statEvent.monitorPoint.equals(monitorPoint)) {
                return statEvent;
            }
        }
        return null;
    }

    public void closeMidPage() {
        ((KeplerMidActivity) this.owner).finish();
    }

    @Override
    public boolean recordAccelerateTime(Object[] args) {
        String[] values = (String[]) args;
        PushProxy pushProxy = (PushProxy) this.owner;
        FederationToken federationToken = (FederationToken) pushProxy.target;
        long currentTimeMillis = System.currentTimeMillis();
        Context context = (Context) federationToken.secretKey;
        try {
            context.getSharedPreferences("kepler_public", 0).edit().putLong("AccelerateCacheLastTimeNet", currentTimeMillis).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        federationToken.expiration = currentTimeMillis;
        ConfigManager parseUpdate = ((FederationToken) pushProxy.target).parseUpdate(values[0]);
        if (parseUpdate == null) {
            return false;
        }
        pushProxy.applyConfig(parseUpdate);
        return false;
    }

    @Override
    public void loadArticle() {
        switch (this.kind) {
            case 20:
                ((FilterResultPresenter) this.owner).requestPage();
                return;
            default:
                PartDetailActivity partDetailActivity = (PartDetailActivity) this.owner;
                ArticleListPresenter articleListPresenter = partDetailActivity.listLoader;
                int channelId = partDetailActivity.channelId;
                articleListPresenter.getClass();
                HashMap hashMap = new HashMap();
                hashMap.put("cid", channelId + "");
                hashMap.put("page", articleListPresenter.currentPage + "");
                ApiClient.postRequest("https://event.example/app/v4/api/article", articleListPresenter, hashMap, ReadArticleBean.class, 1);
                return;
        }
    }

    @Override
    public void attach(PassportManager passportManager) {
        switch (this.kind) {
            case 8:
                passportManager.refresh();
                return;
            default:
                passportManager.refresh();
                return;
        }
    }

    /**
     * str must be non-null, because concat throws on null. network_type is written only when the
     * property map exists and its stored value differs, so reporting "wifi" twice writes once.
     */
    public void onNetworkChanged(String str) {
        Log.e("SnowplowCountHelper", "netState: ".concat(str));
        SnowplowCountHelper snowplowCountHelper = (SnowplowCountHelper) this.owner;
        HashMap hashMap = snowplowCountHelper.deviceProperties;
        if (hashMap == null || str.equals(hashMap.get("network_type"))) {
            return;
        }
        snowplowCountHelper.deviceProperties.put("network_type", str);
    }

    @Override
    public void onBitmapCropped(Uri uri, int i, int i2) {
        Log.e("cut_pic", "resultUri===>" + uri);
        Intent putExtra = new Intent().putExtra("com.yalantis.ucrop.OutputUri", uri);
        CropImageActivity cropImageActivity = (CropImageActivity) this.owner;
        cropImageActivity.setResult(-1, putExtra);
        cropImageActivity.finish();
    }

    @Override
    public void onCropAspectRatioChanged(float f) {
        ((MyUcropView) this.owner).mViewOverlay.setTargetAspectRatio(f);
    }

    @Override
    public void onCropFailure(Throwable th) {
        Intent putExtra = new Intent().putExtra("com.yalantis.ucrop.OutputUri", th);
        CropImageActivity cropImageActivity = (CropImageActivity) this.owner;
        cropImageActivity.setResult(96, putExtra);
        Log.e("cut_pic", "error===>" + th.toString());
        cropImageActivity.finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        MediaTaskHolder.getInstance().releasePlayer();
        VideoFragment videoFragment = (VideoFragment) this.owner;
        refreshLayout.finishRefresh(1000);
        videoFragment.dataManager.bind(videoFragment);
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 2:
                PhoneCodeLoginActivity phoneCodeLoginActivity = (PhoneCodeLoginActivity) this.owner;
                if (!phoneCodeLoginActivity.isFinishing()) {
                    phoneCodeLoginActivity.hideLoading();
                    if (obj instanceof String) {
                        phoneCodeLoginActivity.smsCode = (String) obj;
                    }
                    phoneCodeLoginActivity.jsBridge.state = "0";
                    phoneCodeLoginActivity.webView.setVisibility(4);
                    phoneCodeLoginActivity.webView.reload();
                    phoneCodeLoginActivity.countdownView.setVisibility(0);
                    phoneCodeLoginActivity.countdownTimer.startTimer(phoneCodeLoginActivity.countdownSeconds);
                    return;
                }
                return;
            case 16:
            case 19:
                ((BindAccountPresenter) this.owner).onBindSuccess();
                return;
            default:
                PersonManagerPresenter personManagerPresenter = (PersonManagerPresenter) this.owner;
                if (personManagerPresenter.isFinished()) {
                    return;
                }
                personManagerPresenter.loadingDialog.dismiss();
                PersonManagerActivity personManagerActivity = personManagerPresenter.activity;
                ToastUtils.show(personManagerActivity, "\u4fee\u6539\u6210\u529f");
                ActivityTracker.post(-8888);
                return;
        }
    }

    @Override
    public void onDenied() {
        switch (this.kind) {
            case 8:
                PermissionToast.show(AccountHelper.getContext(), "\u56fe\u7247\u4fdd\u5b58\u56fe\u5e93\u9700\u8981\u4f7f\u7528\u5b58\u50a8\u6743\u9650");
                return;
            default:
                PermissionToast.show(((PhotoPicker) this.owner).activity, "\u62cd\u7167\u4e0a\u4f20\u9700\u8981\u5b58\u50a8\u4e0e\u76f8\u673a\u6743\u9650");
                return;
        }
    }

    @Override
    public void start() {
        WebPagePresenter presenter = (WebPagePresenter) this.owner;
        if (presenter.isWebReady()) {
            presenter.loadingDialog.show();
        }
    }

    @Override
    public void onFailure(Object obj, String str) {
        switch (this.kind) {
            case 2:
                PhoneCodeLoginActivity phoneCodeLoginActivity = (PhoneCodeLoginActivity) this.owner;
                if (!phoneCodeLoginActivity.isFinishing()) {
                    phoneCodeLoginActivity.hideLoading();
                    ToastUtils.show(str);
                    phoneCodeLoginActivity.webView.setVisibility(0);
                    phoneCodeLoginActivity.webView.postDelayed(new DelayedRunnable(phoneCodeLoginActivity, 2), 205L);
                    phoneCodeLoginActivity.countdownView.setVisibility(4);
                    phoneCodeLoginActivity.countdownTimer.cancelTimer();
                    return;
                }
                return;
            case 16:
            case 19:
                ((BindAccountPresenter) this.owner).onBindFailure(str);
                return;
            default:
                PersonManagerPresenter personManagerPresenter = (PersonManagerPresenter) this.owner;
                if (personManagerPresenter.isFinished()) {
                    return;
                }
                personManagerPresenter.loadingDialog.dismiss();
                PersonManagerActivity personManagerActivity = personManagerPresenter.activity;
                if (NetworkUtils.isNetworkAvailable(personManagerActivity)) {
                    ToastUtils.show(personManagerActivity, "\u4fee\u6539\u5931\u8d25");
                    return;
                }
                return;
        }
    }

    /**
     * Kind 15 leaves owner null for getSharedInstance to fill. Every other kind gets a fresh
     * 4-byte ByteBuffer, which is the owner that update expects.
     */
    public CallbackDispatcher(int i) {
        this.kind = i;
        switch (i) {
            case 15:
                return;
            default:
                this.owner = ByteBuffer.allocate(4);
                return;
        }
    }

    /**
     * Only sessionManager is kept, as the owner that getOpenLoginAuthStatus reads under kind 22.
     */
    public CallbackDispatcher(PassportController passportController, SessionManager sessionManager) {
        this.kind = 22;
        this.owner = sessionManager;
    }

    /**
     * Only the controller is kept, as the owner that onBitmapLoaded reads under kind 12. The
     * context argument is not stored.
     */
    public CallbackDispatcher(VideoShareController videoShareController, Context context) {
        this.kind = 12;
        this.owner = videoShareController;
    }
}
