/*
 * Routes callbacks from many unrelated app features through one class. Each instance gets a `kind`
 * code and an untyped `target` from its constructor. Every callback casts `target` to the type it
 * needs and, where it switches on `kind`, picks the branch that way. The features include push
 * setup, big-endian byte reads from a ByteBuffer, Glide image loading, camera launch after a
 * permission result, login page buttons, paging, upload of a cropped image, rebuilding an
 * app-scheme URL from a JSON response, a Gson EnumSet constructor, a small buffer pool and
 * request-config lookup. The callback an instance is used for must match the target its
 * constructor set, or the cast fails with ClassCastException when the callback runs.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.trade.biz.core.config.model.CodeDO;
import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.LoginEntryActivity;
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.braneza.voguemini.activity.setting.AboutActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.application.VogueMini;
import com.braneza.voguemini.bean.MagazineChildBean;
import com.braneza.voguemini.fragment.BaseFragment;
import com.braneza.voguemini.fragment.mgz.MagazineChildFragment;
import com.braneza.voguemini.fragment.search.SearchTrend;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.utils.helper.PushManager;
import com.jd.sec.startId.LoadDoor;
import com.kepler.jd.sdk.JdView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.vivo.push.PushClient;
import com.yalantis.ucrop.UCrop;

import app.ui.dialog.FileChooserClient;
import app.ui.dialog.FileChooserCallback;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import image.resource.ResourceLoader;
import image.transform.ImageTransform;
import image.transform.RoundedTransform;

import app.model.PhotoPicker;
import app.model.ApiClient;
import app.model.VipPresenter;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;

import app.crypto.AppHelper;
import app.crypto.KeplerRouter;
import app.crypto.SelectItem;
import app.crypto.Callback;

import mtopsdk.mtop.domain.EnvModeEnum;

import app.lifecycle.ByteSource;

import org.json.JSONObject;

import app.navigation.UploadFile;
import app.navigation.AliasCallback;
import app.navigation.DialogActions;
import app.navigation.DialogHelper;
import app.navigation.ImageFileHelper;
import app.navigation.ImageUploader;

import app.context.ApplicationHolder;
import app.security.LoadDoorHolder;
import app.login4.KeplerLoader;
import app.eventbus.CallbackHandler;
import app.util3.CommonUtils;
import app.util2.ShanYanLogger;
import app.magazine2.MagazineChildPresenter;
import app.passport.PassportManager;
import passport.PersonManagerPresenter;
import app.config4.AppConstants;
import trade.webview.ApiRequest;
import appmonitor.ipc.ActivityTracker;
import com.bumptech.glide.request.RequestOptions;
import privacy.agreement.ui.AuthPageCallback;
import permission.PermissionCallback;

import trade.FailureCallback;
import trade.RequestCallback;
import config.AppConfig;
import app.http.HttpResponse;
import app.callback.ItemSelectListener;
import listener.OpenListener;
import listener.ResponseCallback;
import pool.ReusableBuffer;
import report.ErrorReporter;
import sdk.SdkConstants;
import app.state.CancelFlag;
import text.TextChecker;

/**
 * One class serves as the listener for every interface it implements, but a given instance serves
 * only the role its target fits. The kind values the code checks are 1 (LoginEntryActivity
 * dialog), 4 (MagazineChildFragment paging), 7 (FileChooserClient camera), 10 (ByteBuffer reader),
 * 19 (RequestManagerFragment in toString) and 21 (binder lookup in the constructor); other kinds
 * fall to the default branches.
 */
public final class ActionDispatcher implements DialogActions, AuthPageCallback, OnLoadMoreListener,
        ObjectConstructor,
        AliasCallback,
        PermissionCallback,
        ResourceLoader,
        ResponseCallback, ActivityResultCallback, ItemSelectListener, Callback, ByteSource, FileChooserCallback {
    /**
     * Volatile, so the double-checked locking in getInstance never lets another thread see a
     * half-built dispatcher.
     */
    public volatile static ActionDispatcher instance;

    private final void clearState() {
    }

    /**
     * Sets up push. Collection consent is granted before init, then debug mode and location are
     * turned off and PushManager.pushIds is replaced with an empty set. The registration ID is
     * logged, an alias query is sent with 0x3332 as its sequence, and a PushClient registration ID
     * is requested when the device supports it. Last, target is cast to PushManager and its
     * nextTask is started, so this works only on an instance whose target is a PushManager.
     */
    @Override
    public void work() {
        Log.e("w", "work: init start");
        JCollectionAuth.setAuth(ApplicationHolder.getApplication(), true);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(ApplicationHolder.getApplication());
        JPushInterface.setLbsEnable(ApplicationHolder.getApplication(), false);
        // A new empty set replaces any ids collected before, each time work runs.
        PushManager.pushIds = new HashSet<>();
        com.alibaba.fastjson.parser.AppSupport.logValue("jiguang_id: ", JPushInterface.getRegistrationID(ApplicationHolder.getApplication()), "w");
        JPushInterface.getAlias(VogueMini.appContext, 0x3332);

        // When isSupport is false, no registration request is made and nothing is sent to the
        // ShanYanLogger listener.
        if (PushClient.getInstance(ApplicationHolder.getApplication()).isSupport()) {
            PushClient.getInstance(ApplicationHolder.getApplication()).getRegId(new ShanYanLogger());
        }

        ((PushManager) this.target).nextTask.start();
    }

    /**
     * Needs a ByteBuffer target. One byte is read and masked to 0..255, so a stored 0xF0, which
     * Java reads as -16, comes back as 240. Each successful read advances the buffer position by
     * one.
     */
    @Override
    public int readUInt8() {
        ByteBuffer bb = (ByteBuffer) this.target;
        if (bb.remaining() < 1) {
            // -1 when no bytes remain
            return -1;
        }
        return bb.get() & 0xFF;
    }

    /**
     * Reads two bytes with the first as the high byte, so bytes 0x12 then 0x34 give 0x1200 | 0x34
     * = 0x1234. The masks also apply to the -1 end marker: an empty buffer gives 0xFF00 | 0xFF =
     * 0xFFFF, and a single byte 0x12 gives 0x12FF.
     */
    @Override
    public int getUInt16() {
        // The 0xFF00 mask keeps only bits 8 to 15, which matters when readUInt8 returns -1 and the
        // shift sets every higher bit.
        int high = readUInt8() << 8 & 0xFF00;
        int low = readUInt8() & 0xFF;
        return high | low;
    }

    /**
     * Moves the position forward by at most the bytes left and returns how far it moved. With 5
     * bytes left and byteCount 8, it moves 5 and returns 5. The int cast is safe because the
     * minimum never exceeds remaining(), which is an int.
     */
    @Override
    public long skip(long byteCount) {
        ByteBuffer bb = (ByteBuffer) this.target;
        int bytesLeft = (int) Math.min(bb.remaining(), byteCount);
        // Going through the Buffer type binds the call to Buffer.position(int). That method exists
        // on every Java runtime, unlike the covariant ByteBuffer override added in Java 9.
        Buffer b = bb;
        b.position(bb.position() + bytesLeft);
        return bytesLeft;
    }

    /**
     * Kind 21 looks up a system binder service and stores it, or null, as target. Every other kind
     * gets an empty ArrayDeque, which obtainBuffer and recycleBuffer use as the buffer pool.
     */
    public ActionDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                IBinder svc = null;
                try {
                    // SystemProperties and ServiceManager are hidden platform classes, so they are
                    // reached by reflection. Passing the Class object as the receiver works
                    // because get is static and the receiver is ignored.
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    String get = (String) c.getMethod("get", String.class, String.class).invoke(c, "ro.build.uiversion", "");
                    // The service lookup happens only when the UI version property contains that
                    // marker. On any other device svc stays null.
                    if (get.contains("360UI")) {
                        Class ServiceManager = Class.forName("android.os.ServiceManager");
                        Method getService = ServiceManager.getDeclaredMethod("getService", String.class);
                        if (getService != null) {
                            svc = (IBinder) getService.invoke(null, "qikuid");
                        }
                    }
                } catch (Exception e) {
                    // Any reflection failure is logged and swallowed, leaving target null instead
                    // of failing construction.
                    Log.e("QikuIdmanager", "Failure get qikuid service", e);
                }
                this.target = svc;
                break;
            default:
                target = new ArrayDeque<>();
                break;
        }
    }

    /**
     * Lazily builds the shared instance with kind 0 and a KeplerLoader target. Because target is
     * non-null, the image loaders below work on it, and any callback that switches on kind takes
     * its default branch.
     */
    public static ActionDispatcher getInstance() {
        if (ActionDispatcher.instance == null) {
            synchronized (ActionDispatcher.class) {
                if (ActionDispatcher.instance == null) {
                    int kind = 0;
                    boolean flag = false;
                    // This constructor ignores flag and leaves target null until the next line
                    // sets it.
                    ActionDispatcher d = new ActionDispatcher(kind, flag);
                    d.target = new KeplerLoader();
                    ActionDispatcher.instance = d;
                }
            }
        }

        return instance;
    }

    /**
     * Set once by every constructor; the switch-based callbacks read it to pick their branch.
     */
    public final int kind;
    /**
     * Public and mutable. getInstance assigns it after construction, and each callback casts it to
     * the type its role expects.
     */
    public Object target;

    public ActionDispatcher(final int kind, final boolean flag) {
        this.kind = kind;
    }

    /**
     * Wraps a buffer for the byte-reading methods as kind 10. The big-endian order is set on the
     * caller's own buffer, so it stays in force for any other code that reads it. The byte-wise
     * reads here do not depend on it.
     */
    public ActionDispatcher(ByteBuffer byteBuffer) {
        this.kind = 10;
        this.target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * All loaders below run only when target is non-null; with a null target they do nothing.
     * RESOURCE keeps only the decoded, transformed result in the disk cache.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        if (this.target != null) {
            Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
        }
    }

    /**
     * Loads a local drawable resource and uses the same resId as placeholder and error image, so a
     * failed load still shows that resource.
     */
    public void loadImageRounded(Context context, int resId, ImageView imageView, int roundedRadius) {
        if (this.target != null) {
            RoundedTransform transform = new RoundedTransform();
            transform.radius = roundedRadius;
            Glide.with(context).as(Drawable.class).load(Integer.valueOf(resId)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(new RequestOptions().placeholder(resId).error(resId).transform(transform)).into(imageView);
        }
    }

    /**
     * Shows placeholderId while loading and after a failure, and center-crops the result to fill
     * the view.
     */
    public void loadImageSized(int placeholderId, Context context, ImageView imageView, String url) {
        if (this.target != null) {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderId).error(placeholderId).dontAnimate().centerCrop().into(imageView);
        }
    }

    /**
     * Falls back to the default avatar on load or error, and applies ImageTransform to the loaded
     * image.
     */
    public void loadAvatar(Context context, String url, ImageView imageView) {
        if (this.target != null) {
            Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).transform(new ImageTransform())).into(imageView);
        }
    }

    /**
     * Rounds the corners with the given radius, and uses placeholderId both while loading and on
     * error.
     */
    public void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderId, int radius) {
        if (this.target != null) {
            RoundedTransform transform = new RoundedTransform();
            transform.radius = radius;
            Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(new RequestOptions().placeholder(placeholderId).error(placeholderId).transform(transform)).into(imageView);
        }
    }

    /**
     * Uses the request manager that AppHelper returns for the fragment, so the cast means only
     * BaseFragment subclasses can be passed. DATA caches the original downloaded bytes instead of
     * the transformed result.
     */
    public void loadFragmentImage(Fragment fragment, String url, ImageView imageView, int radius) {
        if (this.target != null) {
            RoundedTransform transform = new RoundedTransform();
            transform.radius = radius;
            AppHelper.getRequestManager((BaseFragment) fragment).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).apply(new RequestOptions().placeholder(R.drawable.item_placeholder).error(R.drawable.item_placeholder).transform(transform)).into(imageView);
        }
    }

    /**
     * override(size, size) asks Glide for a square size×size image. No disk strategy is set, so
     * Glide's default applies.
     */
    public void loadAlbumCover(int size, Context context, ImageView imageView, String url) {
        if (this.target != null) {
            Glide.with(context).load(url).override(size, size).dontAnimate().placeholder(R.drawable.album_bg).into(imageView);
        }
    }

    /**
     * NONE skips the disk cache.
     */
    public void loadDrawableRes(Context context, int resId, ImageView imageView) {
        if (this.target != null) {
            Glide.with(context).as(Drawable.class).load(Integer.valueOf(resId)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }
    }

    /**
     * Called when the account delete request succeeds. The target is a PassportManager whose own
     * target is a VipPresenter. Its loading dialog is dismissed before the success message is
     * shown and the code -5555 is posted to ActivityTracker.
     */
    @Override
    public void onSuccess(Object obj) {
        ((VipPresenter) ((PassportManager) this.target).target).loadingDialog.dismiss();
        CommonUtils.showMessage("账号删除成功");
        ActivityTracker.post(-5555);
    }

    /**
     * A null or empty error text falls back to a fixed retry message.
     */
    @Override
    public void onFailure(Object obj, String str) {
        ((VipPresenter) ((PassportManager) this.target).target).loadingDialog.dismiss();
        CommonUtils.showMessage(TextUtils.isEmpty(str) ? "删除失败，请重试" : str);
    }

    /**
     * Used for roles whose target already exists, such as an activity, fragment, presenter or
     * router, with kind choosing the branch.
     */
    public ActionDispatcher(Object kplManager, int kind) {
        this.kind = kind;
        this.target = kplManager;
    }

    /**
     * Runs once the permission is granted. Kind 7 launches the camera for a FileChooserClient. Any
     * other kind launches it for a PersonManagerPresenter, after saving the output path and
     * probing that the camera opens.
     */
    @Override
    public void onGranted() {
        switch (this.kind) {
            case 7:
                FileChooserClient centMainActivity = (FileChooserClient) this.target;
                centMainActivity.cameraFile = FileChooserClient.createImageFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri fromFile = Build.VERSION.SDK_INT <= 23 ? Uri.fromFile(centMainActivity.cameraFile) : FileProvider.getUriForFile(centMainActivity.activity, AppConstants.fileProviderAuthority, centMainActivity.cameraFile);
                // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera app writes the
                // photo into cameraFile.
                intent.putExtra("output", fromFile);
                // The photo result comes back to the activity with request code 102.
                centMainActivity.activity.startActivityForResult(intent, 102);
                return;
            default:
                PersonManagerPresenter personAddActivity_goFunction = (PersonManagerPresenter) this.target;
                // The cache file is created once and reused on later grants.
                if (personAddActivity_goFunction.cacheFile == null) {
                    personAddActivity_goFunction.cacheFile = new File(AppConstants.headerImageDir, "realImage.png");
                }

                // When the file can't be created, a toast is shown and nothing is saved or
                // launched.
                if (!ImageFileHelper.createFile(personAddActivity_goFunction.cacheFile)) {
                    CommonUtils.showToast(personAddActivity_goFunction.activity, "图片创建失败，请重试");
                    return;
                }
                String filePath = personAddActivity_goFunction.cacheFile.getPath();
                // commit writes the path synchronously, so it is stored before the camera activity
                // starts.
                personAddActivity_goFunction.prefsEditor.putString("url", filePath);
                personAddActivity_goFunction.prefsEditor.commit();
                File file = personAddActivity_goFunction.cacheFile;
                Uri photoURI = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    photoURI = FileProvider.getUriForFile(personAddActivity_goFunction.activity, AppConstants.fileProviderAuthority, file);
                } else {
                    photoURI = Uri.fromFile(file);
                }

                // 检查相机是否可用
                boolean useable = true;
                Camera camera = null;
                try {
                    // Opening the camera and round-tripping its parameters probes whether it can
                    // be used. Camera.open returns null when there is no back camera, and the
                    // getParameters call that follows then throws. That case is caught like any
                    // other failure and marks the camera unusable.
                    camera = Camera.open();
                    Camera.Parameters mParameters = camera.getParameters();
                    camera.setParameters(mParameters);
                } catch (Exception e) {
                    useable = false;
                }
                // The probe's camera is released right away, so it is not held open while the
                // capture app runs.
                if (camera != null) {
                    camera.release();
                }
                if (useable) {
                    Intent intent_camera = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // With return-data false, no thumbnail is asked for in the result extras,
                    // since the image goes to the output URI.
                    intent_camera.putExtra("return-data", false);
                    if (Build.VERSION.SDK_INT >= 24) {
                        // These grants let the camera app write to the FileProvider URI on API 24
                        // and above.
                        intent_camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // The result comes back with request code 2.
                    personAddActivity_goFunction.activity.startActivityForResult(intent_camera, 2);
                } else {
                    DialogHelper.showPermissionTip(personAddActivity_goFunction.activity, "拍照需要使用摄像机权限");
                }
                return;
        }
    }

    /**
     * Shows a permission tip on the same activity onGranted would have used: FileChooserClient's
     * for kind 7, PersonManagerPresenter's otherwise.
     */
    @Override
    public void onDenied() {
        switch (this.kind) {
            case 7:
                DialogHelper.showPermissionTip(((FileChooserClient) this.target).activity, "拍照上传需要存储与相机权限");
                return;
            default:
                DialogHelper.showPermissionTip(((PersonManagerPresenter) this.target).activity, "拍照需要使用摄像机权限");
                break;
        }
    }

    /**
     * Both branches call refresh, so kind does not change the result.
     */
    @Override
    public void attach(PassportManager manager) {
        switch (this.kind) {
            case 7:
                manager.refresh();
                return;
            default:
                manager.refresh();
                return;
        }
    }

    /**
     * When the one-key login page is already open, the LoginRegisterActivity target is finished.
     * Otherwise one-key login is started with 0 and the page's label.
     */
    @Override
    public void onPageOpened() {
        if (LoginManager.getInstance().isShanYanActivityOpen()) {
            ((LoginRegisterActivity) this.target).finish();
        } else {
            LoginManager.getInstance().loginWithOneKey(0, "手机号登录/注册页面");
        }
    }

    /**
     * checkAgreement(true) returning true ends the call. Otherwise loginWithWeChat is called with
     * both checkbox states from the activity.
     */
    @Override
    public void onCancelClicked() {
        LoginRegisterActivity loginRegisterActivity = (LoginRegisterActivity) this.target;
        if (loginRegisterActivity.checkAgreement(true)) {
            return;
        }
        LoginManager.getInstance().loginWithWeChat(loginRegisterActivity, LoginRegisterActivity.isPspChecked(loginRegisterActivity), LoginRegisterActivity.isBppChecked(loginRegisterActivity));
    }

    /**
     * Same agreement gate as onCancelClicked, then loginWithQq with the two checkbox states.
     */
    @Override
    public void onAgreeClicked() {
        LoginRegisterActivity loginRegisterActivity = (LoginRegisterActivity) this.target;
        if (loginRegisterActivity.checkAgreement(true)) {
            return;
        }
        LoginManager.getInstance().loginWithQq(loginRegisterActivity, LoginRegisterActivity.isPspChecked(loginRegisterActivity), LoginRegisterActivity.isBppChecked(loginRegisterActivity));
    }

    /**
     * Same agreement gate, then loginWithWeibo with the two checkbox states.
     */
    @Override
    public void onPageClosed() {
        LoginRegisterActivity loginRegisterActivity = (LoginRegisterActivity) this.target;
        if (loginRegisterActivity.checkAgreement(true)) {
            return;
        }
        LoginManager.getInstance().loginWithWeibo(loginRegisterActivity, LoginRegisterActivity.isPspChecked(loginRegisterActivity), LoginRegisterActivity.isBppChecked(loginRegisterActivity));
    }

    /**
     * Kind 4 posts the next magazine page request for a MagazineChildFragment. Any other kind has
     * SearchTrend's presenter run search with 1 and the current keyword.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        switch (this.kind) {
            case 4:
                final MagazineChildFragment magazineChildFragment = (MagazineChildFragment) this.target;
                final MagazineChildPresenter magazineChildPresenter = magazineChildFragment.dataLoader;
                // Copies the fragment's categoryId into the presenter and sends that same value as
                // "cid".
                final int categoryId = (magazineChildPresenter.categoryId = magazineChildFragment.categoryId);
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("cid", "" + categoryId);
                // The presenter's current pageIndex is sent as it stands; this method does not
                // advance it.
                hashMap.put("page", "" + magazineChildPresenter.pageIndex);
                // The presenter is passed as the response receiver, and the response is parsed as
                // MagazineChildBean.
                ApiClient.postRequest("https://event.magazine.example/app/v3/api/magazine/show/A/", magazineChildPresenter, hashMap, MagazineChildBean.class, 1);
                break;
            default:
                final SearchTrend a = (SearchTrend) this.target;
                a.presenter.search(1, a.keyword);

        }
    }

    /**
     * Handles the crop result for a PhotoPicker target. A missing result intent shows the
     * crop-failed message. A null output URI or a missing file shows the not-found message.
     * Otherwise the file is queued as an UploadFile of type 3 and every queued file is uploaded.
     */
    @Override
    public void onActivityResult(Object result) {
        PhotoPicker photoPicker = (PhotoPicker) this.target;
        Log.e("WebNewMode", "mCutResult onActivityResult: " + result);
        if (((ActivityResult) result).getData() != null) {
            Uri resultUri = UCrop.getOutput(((ActivityResult) result).getData());
            if (resultUri != null) {
                String picPath = resultUri.getPath();
                File imgFail = new File(picPath);
                if (imgFail.exists()) {
                    Log.e("WebNewMode", "doPareUri: " + resultUri);
                    ImageUploader imageUploader = photoPicker.imageCache;
                    UploadFile uploadFile = new UploadFile(imgFail.getAbsolutePath());
                    uploadFile.type = 3;

                    imageUploader.addFile(uploadFile);
                    photoPicker.imageCache.uploadAll();
                } else {
                    CommonUtils.showMessage("图片没有找到");
                }
            } else {
                CommonUtils.showMessage("图片没有找到");

            }
        } else {
            CommonUtils.showMessage("图片截取失败，请重新尝试");

        }
    }

    /**
     * Turns a server reply into an app-open URL. code must be 0 and appScheme non-empty, otherwise
     * the thrown exception lands in the outer catch. A URL without "params=", an empty id from
     * LoadDoor, or any exception leads to handleKeplerAttach on the router's result handler.
     */
    @Override
    public void onResponse(HttpResponse j) {
        KeplerRouter router = (KeplerRouter) this.target;
        try {
            JSONObject jsonObject = new JSONObject((String) j.body);
            int retCode = jsonObject.optInt("code");
            String retUrl = jsonObject.optString("appScheme");
            if (retCode != 0 || TextChecker.isEmpty(retUrl)) {
                throw new Exception("the openScheme is null");
            }
            if (retUrl.indexOf("params=") < 0) {
                ((PassportManager) router.resultHandler).handleKeplerAttach();
                return;
            }
            // 将micro app参数转码
            String openParams = retUrl.substring(retUrl.indexOf("params=") + 7, retUrl.length());
            // Decodes only a value that starts like URL-encoded JSON, either fully encoded or with
            // the quote alone encoded. Plain JSON is parsed as it is.
            if (openParams.startsWith("{%22") || openParams.startsWith("%7B%22")) {
                openParams = URLDecoder.decode(openParams, "utf-8");
            }
            String retUrlTmp = retUrl.substring(0, retUrl.indexOf("params=") + 7);
            JSONObject paramsJson = new JSONObject(openParams);
            //获取jd-uid
            boolean loadDoorFlag = LoadDoor.a;
            LoadDoor loadDoor = LoadDoorHolder.loadDoor;
            Context context = (Context) router.context;
            // The id comes from LoadDoor using the router's context. An empty result stops here
            // and takes the fallback.
            String jdUid = loadDoor.a(context);
            if (TextUtils.isEmpty(jdUid)) {
                ((PassportManager) router.resultHandler).handleKeplerAttach();
                return;
            }
            paramsJson.put("uawakeId", jdUid);
            paramsJson.put("unionSource", "KeplerSdk");
            String params = paramsJson.toString();
            // The whole JSON, with uawakeId and unionSource added, is form-encoded as one value
            // after "params=".
            String openUrl = retUrlTmp + URLEncoder.encode(params, "utf-8");
            PassportManager handler = (PassportManager) router.resultHandler;
            KeplerRouter owner = (KeplerRouter) handler.target;
            // When the owner's CancelFlag is set, nothing happens, not even the fallback.
            if (!((CancelFlag) owner.state).cancelled) {
                try {
                    OpenListener openListener = (OpenListener) owner.openListener;
                    if (openListener != null) {
                        // The listener is told before openApp runs. A failure in either is
                        // reported and followed by the fallback.
                        openListener.onOpen();
                    }
                    KeplerRouter.openApp(owner, openUrl);
                } catch (Throwable e) {
                    ErrorReporter.report(e, "kepler open app ");
                    e.getMessage();
                    handler.handleKeplerAttach();
                }
            }
        } catch (Throwable th) {
            PassportManager handler = (PassportManager) router.resultHandler;
            th.getMessage();
            handler.handleKeplerAttach();
        }
    }

    /**
     * Kind 19 appends the RequestManagerFragment target; every other kind uses the default Object
     * text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 19:
                return super.toString() + "{fragment=" + (RequestManagerFragment) this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 1 confirms the third-party dialog on LoginEntryActivity. Any other kind treats target
     * as AboutActivity and opens LeftWebViewActivity with a fixed page URL in the "webUrl" extra.
     */
    @Override
    public void onPositive() {
        switch (this.kind) {
            case 1:
                ((LoginEntryActivity) this.target).thirdPartyDialog.confirm();
                return;
            default:
                Intent intent = new Intent((AboutActivity) this.target, LeftWebViewActivity.class);
                intent.putExtra("webUrl", "http://weibo.example/u/1000000000?topnav=1&wvr=6&topsug=1&is_hot=1");
                ((AboutActivity) this.target).startActivity(intent);
                return;
        }
    }

    /**
     * Only kind 1 acts, by cancelling the third-party dialog; every other kind ignores the button.
     */
    @Override
    public void onNegative() {
        switch (this.kind) {
            case 1:
                ((LoginEntryActivity) this.target).thirdPartyDialog.cancel();
                return;
            default:
                return;
        }
    }

    /**
     * Gson constructor for EnumSet fields. Target is the declared field type, which must be
     * parameterized with a concrete enum class. EnumSet<Color> gives EnumSet.noneOf(Color.class),
     * an empty set that Gson then fills. A raw EnumSet or a type-variable argument throws
     * JsonIOException.
     */
    @Override
    public Object construct() {
        Type type = (Type) target;
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }

    /**
     * Takes a pooled buffer under the deque's lock. The new buffer for an empty pool is made
     * outside the lock, so other threads are not held up meanwhile.
     */
    public ReusableBuffer obtainBuffer() {
        ReusableBuffer buffer;

        synchronized ((ArrayDeque) target) {
            buffer = (ReusableBuffer) ((ArrayDeque) target).poll();
        }
        if (buffer == null) {
            buffer = new ReusableBuffer();
        }

        return buffer;
    }

    /**
     * A buffer offered when the pool holds 10 is simply dropped. A null buffer makes
     * ArrayDeque.offer throw NullPointerException when there is room.
     */
    public void recycleBuffer(ReusableBuffer buffer) {
        // 最多缓存10个缓冲区
        synchronized ((ArrayDeque) target) {
            if (((ArrayDeque) target).size() < 10) {
                ((ArrayDeque) target).offer(buffer);
            }
        }
    }

    /**
     * Target must be a String array with at least 4 slots. The mode's ordinal picks the slot, so
     * ordinal 2 stores homepageUrl in urls[2]. Ordinals above 3 are ignored.
     */
    public void setEnvUrl(EnvModeEnum envMode, String homepageUrl) {
        String[] urls = (String[]) target;
        switch (envMode.ordinal()) {
            case 0:
                urls[0] = homepageUrl;
                break;
            case 1:
                urls[1] = homepageUrl;
                break;
            case 2:
                urls[2] = homepageUrl;
                break;
            case 3:
                urls[3] = homepageUrl;
                break;
            default:
                break;
        }
    }

    /**
     * Any error code and message lead to the same handleKeplerAttach fallback on the router's
     * result handler.
     */
    @Override
    public void onError(int i, String str) {
        ((PassportManager) ((KeplerRouter) this.target).resultHandler).handleKeplerAttach();
    }

    /**
     * With a null or empty request url, the request goes straight to the CallbackHandler target
     * without any config lookup, or fails with 2000 when there is no handler. Otherwise the
     * model's code configs are searched for the url's name: a null model fails with 1100, and no
     * match or no handler fails with 1200. The request is returned when dispatched, and null after
     * any failure.
     */
    public ApiRequest resolveCodeConfig(final ConfigDO model, final ApiRequest request, final RequestCallback callback, final FailureCallback failureCallback) {
        final String appKey = SdkConstants.appKey;
        final String appSecret = AppConfig.appSecret;
        final String name = (String) request.url;
        CallbackHandler handler = null;
        if (name == null || name.length() == 0) {
            handler = (CallbackHandler) this.target;
            if (handler != null) {
                handler.dispatchRequest(model, request, callback, failureCallback);
                return request;
            } else {
                failureCallback.onFailure(2000);
                return null;
            }
        } else if (model != null) {
            // The first config whose name equals the url wins; later entries with the same name
            // are never reached.
            for (final CodeDO codeInfo : model.getCodeConfig()) {
                if (name.equals(codeInfo.getName())) {
                    // buildUrl runs before the handler check, so it runs even when the call then
                    // fails with 1200.
                    callback.buildUrl(request, codeInfo);
                    handler = (CallbackHandler) this.target;
                    if (handler != null) {
                        handler.dispatchRequest(model, request, callback, failureCallback);
                        return request;
                    } else {
                        failureCallback.onFailure(1200);
                        return null;
                    }
                }
            }
            failureCallback.onFailure(1200);
            return null;
        } else {
            failureCallback.onFailure(1100);
            return null;
        }

    }

    /**
     * The varargs array must itself be a SelectItem[]; an Object[] built from separate arguments
     * fails the cast. E is hidden first. A null v returns true. Otherwise only items[0] is looked
     * at: code 5 calls g(), any other code with a non-empty key calls w(key), and every path from
     * there returns false.
     */
    @Override
    public boolean onItemsSelected(final Object... b) {
        final SelectItem[] items = (SelectItem[]) b;
        final JdView mKeplerLayout = (JdView) this.target;
        mKeplerLayout.E.setVisibility(View.INVISIBLE);
        if (mKeplerLayout.v == null) {
            return true;
        }
        if (items.length > 0) {
            final SelectItem itemKey = items[0];
            if (itemKey.code != 5) {
                final String keywordValue = itemKey.key;
                if (!TextChecker.isEmpty(keywordValue)) {
                    mKeplerLayout.w(keywordValue);
                    return false;
                }
            } else {
                mKeplerLayout.g();
            }
        }
        return false;
    }
}
