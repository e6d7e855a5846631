/*
 * Bundles many unrelated callbacks into one class, where each instance's kind and target decide
 * which role it plays, and most instance methods cast target to the type they need before
 * forwarding to it. Two static fields are shared by all instances: instance, a lazily built
 * singleton, and currentUser, a cached user. saveUser, loadUser and clearUser keep currentUser in
 * step with the "user" and "Signature" entries in UserPreferences. isLoggedIn and getSignature
 * read that cache, and isLoggedIn loads it from storage first when it is empty. onResult parses
 * passport JSON replies and either reports to a callback or opens the bind page, while the
 * remaining methods are thin forwards for permissions, refresh, downloads, image streams, Glide
 * transitions and Gson EnumMap construction.
 */
package app.passport;

import app.model.VipPresenter;
import app.message.PhoneCheckCallback;
import app.message.StringHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.login.LoginResultListener;
import app.task.TimeoutEventTask;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.wireless.security.open.SecException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.dorlador.passport.bean.PassportBean;
import com.dorlador.passport.bean.SendPhoneBean;
import com.dorlador.passport.bean.User;
import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.MultiTaskRunnable;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.CommentListActivity;
import com.braneza.voguemini.activity.passport.BindMergeActivity;
import com.braneza.voguemini.activity.passport.NewBindActivity;
import com.braneza.voguemini.activity.passport.ThirdCheckPhone;
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;
import com.braneza.voguemini.activity.setting.PreviewActivity;
import com.braneza.voguemini.fragment.search.SearchVideo;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.utils.helper.DownloadListener;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import image.resource.BufferRewinder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

import app.kepler.KeplerLink;

import app.lifecycle.LifecycleCallback;

import listener.ResponseCallback;


import org.json.JSONException;
import org.json.JSONObject;

import app.navigation.DialogActions;
import app.navigation.SkipHelper;

import privacy.agreement.ui.AuthPageCallback;

import app.transition.Transition;
import app.transition.TransitionFactory;
import app.transition.NoTransition;
import app.transition.CrossFadeTransition;

import image.header.ByteReader;

import login.ui.LoginUiConfigurator;

import app.login3.PassportController;
import app.login3.GsonHelper;
import app.account.UserPreferences;

import config.AppConfig;

import passport.PersonManagerPresenter;
import passport.ProfileUpdateRunnable;

import player.callback.ErrorCallback;

import permission.PermissionHelper;

import app.analytics.AnalyticsTracker;

import app.state.CancelFlag;

import com.braneza.voguemini.view.LoadingDialog;

import app.device.DeviceIdChecker;

import app.trade.FailureCallback;

import app.constants.AppConstants;

import app.account.AccountHelper;

import app.auth.AuthHelper;
import api.ApiRequest;

import app.toast.ToastUtils;

import app.popup.PopupController;

import appmonitor.ipc.ActivityTracker;

import app.dialog.DialogHolder;

import app.request.CallbackTask;

import app.build.BuildInfo;

import app.timer.DelayTimer;

public final class PassportManager implements LoginResultListener, FailureCallback, Maps.EntryTransformer, ObjectConstructor,
        AuthPageCallback, DownloadListener, OnLoadMoreListener, BufferRewinder, ByteReader, DialogActions,
        DeviceIdChecker, LifecycleCallback, ErrorCallback, TransitionFactory, OnRefreshListener, app.task.TokenCallback,
        ResponseCallback {
    /**
     * Created by getInstance with kind 0 and no target, and returned to every caller.
     */
    public static PassportManager instance;
    /**
     * Null until saveUser or loadUser fills it and null again after clearUser; hasMobile reads it
     * without a null check, so callers must make sure it is set, as isLoggedIn does.
     */
    public static User currentUser;
    // Selects which behaviour the shared callback methods use.
    public final int kind;
    /**
     * Its runtime type depends on the constructor and kind used; each method casts it, so an
     * instance built for one role throws ClassCastException if used for another.
     */
    public Object target;

    /**
     * The flag is not stored and target stays null, which is how the singleton is built.
     */
    public PassportManager(int kind, boolean flag) {
        this.kind = kind;
    }

    public PassportManager(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The request is not kept; only the callback becomes the target.
     */
    public PassportManager(ApiRequest request, ResponseCallback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    /**
     * Kind 25 gets an empty ArrayList as target; any other kind gets a DelayTimer built with 500L.
     */
    public PassportManager(int kind) {
        this.kind = kind;
        switch (kind) {
            case 25:
                this.target = new ArrayList<>();
                return;
            default:
                this.target = new DelayTimer(500L);
                return;
        }
    }

    /**
     * Starts from the province when it is non-empty, then joins a non-empty city on through
     * StringHelper.plus3 with a single space as the middle argument; no cached user, or an empty
     * province and city, gives "".
     */
    public static String getRegion() {
        User user = currentUser;

        String region = "";
        if (user != null) {
            String province = user.getProvince();
            String city = currentUser.getCity();
            if (!TextUtils.isEmpty(province)) {
                region = province;
            }
            if (!TextUtils.isEmpty(city)) {
                region = StringHelper.plus3(region, " ", city);
            }
        }
        return region;
    }

    /**
     * A mobile counts only when it is non-empty and is not the text "0" in any case, so "0" stored
     * by the server reads as no phone.
     */
    public static boolean hasMobile() {
        return (TextUtils.isEmpty(currentUser.mobile) || currentUser.mobile.equalsIgnoreCase("0")) ? false : true;
    }

    /**
     * The null test is repeated inside the lock so that two threads arriving together build only
     * one instance.
     */
    public static PassportManager getInstance() {
        if (instance == null) {
            synchronized (PassportManager.class) {
                if (instance == null) {
                    instance = new PassportManager(0, false);
                }
            }
        }
        return instance;
    }

    /**
     * Applies the same mobile test as hasMobile but returns null instead of reading a null cache;
     * unlike isLoggedIn it never loads from storage.
     */
    public static User getLoggedInUser() {
        User user = currentUser;
        if (user != null) {
            if (!TextUtils.isEmpty(user.mobile) && !currentUser.mobile.equalsIgnoreCase("0")) {
                return currentUser;
            }
        }
        return null;
    }

    /**
     * Target is the declared Type, for example EnumMap<Color, Integer>; its first type argument
     * Color gives new EnumMap(Color.class), while a raw type or a key argument that is not a Class
     * raises JsonIOException.
     */
    @Override
    public Object construct() {
        Type type = (Type) this.target;

        if (type instanceof ParameterizedType) {
            Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];

            if (keyType instanceof Class) {
                return new EnumMap((Class) keyType);
            }
            throw new JsonIOException("Invalid EnumMap type: " + type.toString());
        }
        throw new JsonIOException("Invalid EnumMap type: " + type.toString());
    }

    @Override
    public void onToken(String result) {
        // The runnable gets this manager, mode 3 and the token, and is handed to the login
        // activity's runOnUiThread so it runs on the main thread.
        MultiTaskRunnable task = new MultiTaskRunnable(this, 3, result, false);
        ((PhoneCodeLoginActivity) this.target).runOnUiThread(task);
    }

    /**
     * Loads the stored user only when the cache is empty, then applies hasMobile; with nothing
     * stored the result is false.
     */
    public boolean isLoggedIn() {
        if (currentUser == null) {
            loadUser();
            if (currentUser != null) {
                return hasMobile();
            }
        } else {
            return hasMobile();
        }
        return false;
    }

    /**
     * Target is a KeplerLink; a set cancel flag returns false without touching the dialog,
     * otherwise any loading dialog is dismissed before AnalyticsTracker opens the link.
     */
    public boolean handleKeplerAttach() {
        KeplerLink link = (KeplerLink) this.target;
        if (((CancelFlag) link.cancelFlag).cancelled) {
            return false;
        }
        LoadingDialog loadingDialog = (LoadingDialog) link.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        AnalyticsTracker.openLink(link.context, (String) link.url, (KeplerAttachParameter) link.params);
        return true;
    }

    /**
     * Null leaves both cache and storage unchanged; otherwise the user is cached and its signature
     * and Gson JSON are written and committed together.
     */
    public void saveUser(User user) {
        if (user != null) {
            currentUser = user;
            Log.e("passport", "user = " + user.toString());
            User saved = currentUser;
            if (saved != null) {
                UserPreferences.editor.putString("Signature", saved.getSignature());
                String json = GsonHelper.instance.toJson(saved);
                UserPreferences.editor.putString("user", json);
                UserPreferences.editor.commit();
                return;
            }
        }
    }

    @Override
    public final Object rewind() {
        // Resetting position to 0 lets the same ByteBuffer be read again from its first byte.
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    @Override
    public void cleanup() {}

    /**
     * The key is ignored; target is a Guava Function applied to the value alone.
     */
    @Override
    public Object transformEntry(Object key, Object value) {
        return ((Function) this.target).apply(value);
    }

    @Override
    public final Transition getTransition(DataSource dataSource) {
        // Images served from the memory cache get no animation; all other sources share one
        // CrossFadeTransition, created on first use and kept in target.
        if (dataSource != DataSource.MEMORY_CACHE) {
            CrossFadeTransition crossFadeTransition = (CrossFadeTransition) this.target;
            if (crossFadeTransition == null) {
                this.target = new CrossFadeTransition();
            }
            return (CrossFadeTransition) this.target;
        }
        return NoTransition.NONE;
    }

    /**
     * Synchronized so concurrent calls run one at a time; on success target holds the object
     * returned by c, and a SecException is logged while target keeps its previous value.
     */
    public synchronized void initSecurity() {
        String tag = AppConstants.tag;
        String key = AppConfig.appKey;
        try {
            com.alibaba.wireless.security.open.a_2.b().n(AppConfig.application);
            com.alibaba.wireless.security.open.a_2 security = com.alibaba.wireless.security.open.a_2.c(AppConfig.application);
            this.target = security;
            security.a(3);
        } catch (SecException e) {
            AppConstants.logError("b", "AlibcSecurity init ", e);
            return;
        }
    }

    @Override
    public void error() {
        // The TimeoutEventTask with mode 0 is posted through the login activity's runOnUiThread.
        TimeoutEventTask timeoutEventTask = new TimeoutEventTask(0);
        ((PhoneCodeLoginActivity) this.target).runOnUiThread(timeoutEventTask);
    }

    /**
     * Starts QQ login on the top activity only if PassportController's privacy check passes; the
     * configurator's loginChecked and privacyAgreed flags are passed as 1 or 0.
     */
    @Override
    public final void onAgreeClicked() {
        LoginManager loginManager = (LoginManager) this.target;

        if (!PassportController.getInstance().checkPrivacy()) {
            return;
        }
        loginManager.loginWithQq(AccountHelper.getTopActivity(),
                ((LoginUiConfigurator) PassportController.getInstance().inflater).loginChecked ? 1 : 0,
                ((LoginUiConfigurator) PassportController.getInstance().inflater).privacyAgreed ? 1 : 0);
    }

    /**
     * Starts WeChat login under the same privacy check and with the same two flags as
     * onAgreeClicked.
     */
    @Override
    public final void onCancelClicked() {
        LoginManager loginManager = (LoginManager) this.target;

        if (!PassportController.getInstance().checkPrivacy()) {
            return;
        }
        loginManager.loginWithWeChat(AccountHelper.getTopActivity(),
                ((LoginUiConfigurator) PassportController.getInstance().inflater).loginChecked ? 1 : 0,
                ((LoginUiConfigurator) PassportController.getInstance().inflater).privacyAgreed ? 1 : 0);
    }

    /**
     * Reads two bytes big-endian, so 0x12 then 0x34 give 0x1234 = 4660; at end of stream both
     * reads return -1 and the masks turn that into 0xFFFF = 65535.
     */
    @Override
    public int getUInt16() throws IOException {
        InputStream stream = (InputStream) this.target;
        int high = stream.read() << 8 & 0xff00;
        return stream.read() & 0xff | high;
    }

    @Override
    public void onNegative() {
        Log.e("negativeBack", "negativeBack: ");
    }

    @Override
    public boolean isDeviceSupported() {
        // Reports true whenever target has been set.
        return this.target != null;
    }

    @Override
    public void onResult(int code, Object result) {
        switch (this.kind) {
            // Kind 23 is a login reply: errcode 0 with a data field counts as success, a non-zero
            // errcode with msg fails with that message, and anything else, including unparsable
            // JSON, fails with a fixed message.
            case 23:
                {
                    ResponseCallback callback = (ResponseCallback) this.target;
                    Log.e("login", "onSuccess: " + result.toString());
                    String json = result.toString();
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.getInt("errcode") == 0 && object.has("data")) {
                            // The raw reply is parsed by AuthHelper and saved before the callback
                            // hears of it, and the one-key auth page is closed only after the
                            // callback returns.
                            result = AuthHelper.parse((String) result);
                            AuthHelper.save(result);
                            callback.onSuccess(result);
                            PassportController.getInstance();
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                            return;
                        }
                        if (object.has("msg")) {
                            callback.onFailure(result, object.getString("msg"));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onFailure(result, "\u767b\u5f55\u5931\u8d25");
                    return;
                }
            default:
                {
                    // Default kind is a phone-check reply: errorCode 0 yields a SendPhoneBean, any
                    // other code is read by Gson as a PassportBean, and malformed JSON gives an
                    // empty PassportBean.
                    String json = (String) result;
                    com.alibaba.fastjson.parser.AppSupport.logValue("json=", json, "Passport");
                    Object response;
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.getInt("errorCode") == 0) {
                            // A missing data, bind_state or sign throws JSONException here, so
                            // such a reply takes the empty PassportBean failure path.
                            object.getString("data");
                            SendPhoneBean bean = new SendPhoneBean();
                            response = bean;
                            bean.bind_state = object.getInt("bind_state");
                            bean.sign = object.getString("sign");
                        } else {
                            response = GsonHelper.instance.fromJson(json, PassportBean.class);
                        }
                    } catch (JSONException e) {
                        response = new PassportBean();
                    }
                    boolean sent = response instanceof SendPhoneBean;
                    PhoneCheckCallback callback = (PhoneCheckCallback) this.target;
                    if (sent) {
                        SendPhoneBean bean = (SendPhoneBean) response;
                        int bindState = bean.bind_state;
                        String sign = bean.sign;
                        bean.getStatus();
                        ThirdCheckPhone activity = callback.phone;
                        // The loading dialog is dismissed and the success toast shown before the
                        // sign is stored as the activity's extra data for the bind page.
                        activity.loadingDialog.dismiss();
                        ToastUtils.show(activity, activity.getString(R.string.str_sms_send_success));
                        activity.extraData = sign;
                        // Maps the server bind state to the bind page type.
                        int bindType = 2;
                        if (bindState != 2) {
                            if (bindState != 3) {
                                bindType = bindState != 4 ? 0 : 3;
                            }
                        } else {
                            bindType = 1;
                        }
                        activity.startWithExtras(bindType, new Intent(activity, NewBindActivity.class));
                    } else {
                        PassportBean bean = (PassportBean) response;
                        Integer integer = bean.getCode();
                        String message = bean.getMessage();
                        // The code and message from the Gson bean go straight to the callback, so
                        // an empty bean passes whatever its getters return for unset fields.
                        callback.onFailure(integer, message);
                    }
                    return;
                }
        }
    }

    /**
     * Kind 17: the permission rationale has been shown, so the permissions are asked for again.
     */
    public void refresh() {
        ((PermissionHelper) this.target).startPermissionActivity();
    }

    /**
     * Closes the popup held in target.
     */
    public void closePopup() {
        ((PopupController) this.target).close();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        SearchVideo searchVideo = (SearchVideo) this.target;
        // Asks the fragment's presenter for more results in mode 4 with the keyword currently held
        // by the fragment.
        searchVideo.presenter.search(4, searchVideo.keyword);
    }

    /**
     * Hides the preview's loading indicator; the file itself is not used here.
     */
    public void onDownloaded(File file) {
        ((PreviewActivity) this.target).hideLoading();
    }

    /**
     * Empties the cache and the stored user and signature in one commit, then clears the stored
     * address in a second commit.
     */
    public void clearUser() {
        currentUser = null;
        UserPreferences.editor.putString("Signature", "");
        UserPreferences.editor.putString("user", "");
        UserPreferences.editor.commit();
        UserPreferences.editor.putString("userAddress", "");
        UserPreferences.editor.commit();
    }

    @Override
    public void onPageOpened() {
        // Records a page view under a fixed page name using the application context.
        SkipHelper.onPageView(AccountHelper.getContext(), "\u4e00\u952e\u767b\u5f55\u9875\u9762");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        CommentListActivity commentListActivity = (CommentListActivity) this.target;
        // Reloads comments for the activity's current article id.
        commentListActivity.presenter.loadComments(commentListActivity.articleId);
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            // Kind 1 is the bind-merge screen: it dismisses the dialog, shows the success toast,
            // posts events 21 and -4444 through ActivityTracker, then finishes after SkipHelper's
            // post-login step.
            case 1:
                {
                    BindMergeActivity activity = (BindMergeActivity) this.target;
                    activity.loadingDialog.dismiss();
                    ToastUtils.show(activity, activity.getString(R.string.str_login_success));
                    ActivityTracker.post(21);
                    ActivityTracker.post(-4444);
                    SkipHelper.finishAfterLogin(activity);
                    activity.finish();
                    return;
                }
            default:
                {
                    PersonManagerPresenter presenter = (PersonManagerPresenter) this.target;
                    getInstance();
                    // The presenter receives the cached user only when it has a usable mobile,
                    // otherwise null, and the profile update runs in mode 0 on the presenter's
                    // handler.
                    presenter.user = getLoggedInUser();
                    presenter.handler.post(new ProfileUpdateRunnable(this, 0));
                    return;
                }
        }
    }

    /**
     * Starts Weibo login under the same privacy check and flags as the QQ and WeChat handlers.
     */
    @Override
    public void onPageClosed() {
        LoginManager loginManager = (LoginManager) this.target;

        if (!PassportController.getInstance().checkPrivacy()) {
            return;
        }
        loginManager.loginWithWeibo(AccountHelper.getTopActivity(),
                ((LoginUiConfigurator) PassportController.getInstance().inflater).loginChecked ? 1 : 0,
                ((LoginUiConfigurator) PassportController.getInstance().inflater).privacyAgreed ? 1 : 0);
    }

    @Override
    public int getUInt8() throws IOException {
        // Returns a single byte in the range 0–255, or -1 at end of stream.
        return ((InputStream) this.target).read();
    }

    /**
     * An empty stored string passes null to saveUser, which leaves the cache unchanged.
     */
    public void loadUser() {
        // The store is UserPreferences' preference file, opened on its first use.
        String string = UserPreferences.preferences.getString("user", "");
        // A loaded user goes back through saveUser, so both preference entries are rewritten with
        // the same values.
        saveUser(TextUtils.isEmpty(string) ? null : (User) GsonHelper.instance.fromJson(string, User.class));
    }

    @Override
    public long skip(long count) throws IOException {
        // A negative count skips nothing and returns 0.
        if (count < 0L) {
            return 0L;
        }
        long remaining = count;
        // InputStream.skip may return 0 before the end, so one read() decides: -1 stops the loop,
        // anything else counts as one skipped byte; asking for 10 with 6 bytes left skips 6, then
        // read returns -1, giving 6.
        while (remaining > 0L) {
            InputStream stream = (InputStream) this.target;
            long skipped = stream.skip(remaining);
            if (skipped > 0L) {
                remaining -= skipped;
                continue;
            }
            if (stream.read() == -1) {
                break;
            }
            remaining -= 1L;
        }
        return count - remaining;
    }

    @Override
    public void start() {
        ((PreviewActivity) this.target).showLoading();
    }

    /**
     * Closes the dialog first, then sends request 29 carrying the app id and the user's key.
     */
    @Override
    public void onPositive() {
        if (this.kind == 13) {
            // the Me tab's delete row hands its presenter, whose helper holds the confirm dialog
            this.target = new DialogHolder(((VipPresenter) this.target).adPresenter.dialog);
        }
        ((DialogHolder) this.target).dialog.dismiss();
        Log.e("hahahha", "positiveBack: ");
        PassportApi.getInstance();
        // The reply to request 29 is handled by a CallbackTask built with this manager and mode
        // 12.
        CallbackTask callback = new CallbackTask(this, 12);
        HashMap map = new HashMap<>();
        map.put("app", BuildInfo.appId);
        // getSignature returns "" when no user is logged in, so the request is then sent with an
        // empty key.
        map.put("loginKey", getInstance().getSignature());
        PassportApi.request(29, map, callback, null);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 22:
                // Only kind 22 appends the SupportRequestManagerFragment held in target; every
                // other kind uses Object's default text.
                return super.toString() + "{fragment=" + (SupportRequestManagerFragment) this.target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void onError(Throwable error, int code) {
        // Every kind reports to the ResponseCallback held in target.
        switch (this.kind) {
            case 23:
                {
                    // Kind 23 differs from the default only by logging the error first.
                    Log.e("login", "onFailure: " + error.toString());
                    AuthHelper.dispatchResponseFailure((ResponseCallback) this.target, error, code);
                    return;
                }
            default:
                AuthHelper.dispatchResponseFailure((ResponseCallback) this.target, error, code);
                return;
        }
    }

    @Override
    public void onErrorCode(int code) {
        String tag = AppConstants.tag;
        String key = AppConfig.appKey;
        AlibcTradeCallback callback = (AlibcTradeCallback) this.target;
        // Only codes 1200, 1600 and 1100 are reported, each with its own fixed message; any other
        // code produces no callback.
        if (code == 1200) {
            callback.onFailure(1200, "\u8be5code\u4e0d\u5b58\u5728~");
        }
        if (code == 1600) {
            callback.onFailure(1600, "url\u4e3a\u7a7a");
        }
        if (code == 1100) {
            callback.onFailure(1100, "\u83b7\u53d6\u914d\u7f6e\u6570\u636e\u4e3a\u7a7a");
        }
    }

    public void onFail(Object result, String message) {
        switch (this.kind) {
            // Kind 1 dismisses the bind-merge dialog and shows the server message as a toast;
            // every other kind posts a ProfileUpdateRunnable in mode 1 to the presenter's handler,
            // and result is not used.
            case 1:
                {
                    BindMergeActivity activity = (BindMergeActivity) this.target;
                    activity.loadingDialog.dismiss();
                    ToastUtils.show(activity, message);
                    return;
                }
            default:
                {
                    ((PersonManagerPresenter) this.target).handler.post(new ProfileUpdateRunnable(this, 1));
                    return;
                }
        }
    }

    /** A failed passport request (PassportApi.request): handled as onFail. */
    @Override
    public void onFailure(Object code, String message) {
        onFail(code, message);
    }

    /**
     * Returns the signature only when a cached user exists, isLoggedIn passes and the signature is
     * non-null; because the cache is checked first, this never loads from storage, so an empty
     * cache gives "".
     */
    public String getSignature() {
        User user = currentUser;
        if (user != null) {
            String signature = user.getSignature();
            if (isLoggedIn() && signature != null) {
                return signature;
            }
        }
        return "";
    }

    public void onDownloadFailed() {
        ((PreviewActivity) this.target).hideLoading();
        ToastUtils.show("\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }

    /** Download finished (DownloadListener): same as onDownloaded. */
    @Override
    public void onSuccess3(File file) {
        onDownloaded(file);
    }

    /** Download failed (DownloadListener): same as onDownloadFailed. */
    @Override
    public void onFailure() {
        onDownloadFailed();
    }
}
