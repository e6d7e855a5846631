/*
 * Hosts a pull-to-refresh web page inside a fragment and wires that page to native features.
 * initViews creates a WebView at runtime, puts it beneath the refresh layout's other children and
 * exposes a JavaScript bridge named app. It then builds a WebPresenter whose file chooser,
 * uploader, picker and scheme handlers get callbacks pointing back at that presenter. Camera,
 * gallery and crop results come back through onActivityResult, and the crop result is queued on
 * the presenter's uploader. Event bus messages push user info, reloads and download outcomes into
 * the page, and onDestroyView tears the WebView down.
 */
package com.braneza.voguemini.fragment;

import app.message.ClickHandler;
import app.message.StringHelper;
import app.helper.ActionDispatcher;
import app.model.WebPickerBridge;
import app.model.WebPresenter;
import app.navigation.ClickThrottle;
import app.navigation.ImageUploader;
import app.navigation.UploadFile;
import app.ui.dialog.FileChooserClient;
import app.ui.dialog.ImageResultSubscriber;
import app.ui.listener.InsetsListener;
import app.ui.listeners.TaggedHolder;
import app.ui.listeners2.ActivityJsBridge;
import app.ui.listeners2.ActivityWebClient;
import app.web.ActivityChromeClient;
import app.context.ApplicationHolder;
import app.eventbus.CallbackHandler;
import app.eventbus.EventSubscribe;
import app.push2.PushManager;
import app.share.ShareController;
import app.util3.CommonUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.bean.ShareBean;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.utils.helper.SoftKeyboardListener;
import com.braneza.voguemini.utils.helper.AddressPickerHelper;
import com.braneza.voguemini.utils.helper.SchemeActionHandler;
import com.braneza.voguemini.utils.helper.MiscActionHandler;
import com.braneza.voguemini.utils.helper.BannerActionHandler;
import com.braneza.voguemini.utils.helper.ActionCallback;
import com.braneza.voguemini.utils.helper.EmptyMarker;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.refresh.SmartRefresh;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.yalantis.ucrop.UCrop;

import app.host.HostActivity;

import account.AccountHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okio.internal.RepeatTapGate;

import org.greenrobot.eventbus.ThreadMode;

import appmonitor.ipc.ActivityTracker;

@SensorsDataFragmentTitle(title = "openCasting2022") // 追踪fragment
public class ActivityFragment extends BaseFragment implements EmptyMarker, ActionCallback {

    public final String TAG = "ActivityFragment";

    /**
     * Set in initViews and read again by the -5555 event, which clears cookies for this same
     * address and reloads it.
     */
    public String pageUrl = "";

    /**
     * The same instance is handed to the WebPresenter in initViews, so the fragment and the
     * presenter share one object.
     */
    public final ShareBean shareBean = new ShareBean();

    /**
     * One gate per fragment, so its timing state lasts as long as the fragment does.
     */
    public final RepeatTapGate guard = new RepeatTapGate();

    public boolean loadFinished = false;

    public boolean loadFailed = false;

    /**
     * These views are assigned only in initViews, so they are null until onCreateView has run.
     */
    public SmartRefresh refreshLayout;
    public ConstraintLayout errorView;
    public TextView errorButton;
    public ProgressBar errorProgress;
    public CustomWebView webView;
    /**
     * Built at the end of initViews; onActivityResult checks it for null, while onPause and
     * onEventUserLogin expect it to be set.
     */
    public WebPresenter webBridge;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public final void initViews(View view) {
        this.refreshLayout = view.findViewById(R.id.activity_root);
        this.errorView = view.findViewById(R.id.activity_error_view);
        this.errorButton = view.findViewById(R.id.activity_error_btn);
        this.errorProgress = view.findViewById(R.id.activity_error_progress);

        // The address is fixed before the web view exists; the cookie-clearing reload in
        // onEventUserLogin reads it from this field.
        pageUrl = "https://t.app.example/I7Z7";
        refreshLayout.setOnApplyWindowInsetsListener(new InsetsListener(this, 1));

        SmartRefreshLayout layout = refreshLayout;
        layout.setOnRefreshListener(new ActionDispatcher(this, 25));
        layout.setEnableLoadMore(false);
        // autoRefresh starts a refresh that calls the listener set just above; this method never
        // calls loadUrl directly.
        refreshLayout.autoRefresh();

        // Built from the application context rather than the activity, then inserted at child
        // index 0 so the layout's existing children stay above it.
        CustomWebView tempWeb = new CustomWebView(ApplicationHolder.getApplication());
        this.webView = tempWeb;
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        tempWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ViewGroup.LayoutParams webParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.refreshLayout.addView(webView, 0, webParams);
        // Page scripts reach ActivityJsBridge through the global name app; onDestroyView removes
        // that same name.
        tempWeb.addJavascriptInterface(new ActivityJsBridge(this), "app");

        WebPresenter bridge = new WebPresenter(this.activity);
        bridge.sessionManager = new ClickThrottle();
        bridge.activity = this.activity;
        bridge.webView = this.webView;
        bridge.shareBean = this.shareBean;
        bridge.loadingDialog = new LoadingDialog(this.activity, "请稍候...");
        bridge.dataLoader = new FileChooserClient(this.activity);
        bridge.apiClient = new ImageUploader();
        bridge.shareHelper = new AddressPickerHelper();

        // 网页 scheme 处理器
        PushManager pushManager = new PushManager();
        // The list is given to the manager before it is filled, so the manager sees the handlers
        // added below through the same list object.
        ArrayList schedulerList = new ArrayList<>();
        pushManager.scheduler = schedulerList;
        pushManager.started = false;
        SchemeActionHandler actionRender = new SchemeActionHandler(pushManager, 1);
        MiscActionHandler actionLogin = new MiscActionHandler("login://", 1);
        MiscActionHandler actionMisc = new MiscActionHandler(pushManager);
        SchemeActionHandler actionTask = new SchemeActionHandler(pushManager, 2);
        SchemeActionHandler actionSyncing = new SchemeActionHandler(pushManager, 3);
        SchemeActionHandler actionSubscribe = new SchemeActionHandler(pushManager, 4);
        MiscActionHandler actionHeader = new MiscActionHandler("miniprogram://", 3);
        MiscActionHandler actionProfile = new MiscActionHandler("back://", 4);
        BannerActionHandler actionAction = new BannerActionHandler(pushManager);
        SchemeActionHandler actionImages = new SchemeActionHandler(pushManager, 0);
        // actionImages is both the manager's pushConnector and an entry in the list.
        pushManager.pushConnector = actionImages;
        MiscActionHandler actionCheckin = new MiscActionHandler("showimages", 0);
        pushManager.appContext = new com.google.gson.Gson();
        // Eleven handlers are added, in an order that differs from the order they were created in
        // above.
        schedulerList.add(actionLogin);
        schedulerList.add(actionMisc);
        schedulerList.add(actionTask);
        schedulerList.add(actionSyncing);
        schedulerList.add(actionSubscribe);
        schedulerList.add(actionHeader);
        schedulerList.add(actionAction);
        schedulerList.add(actionProfile);
        schedulerList.add(actionImages);
        schedulerList.add(actionRender);
        schedulerList.add(actionCheckin);

        // The share controller is built from the activity AccountHelper reports on top, not from
        // this fragment's activity field.
        Activity currentActivity = AccountHelper.getTopActivity();
        ShareController shareController = new ShareController(currentActivity);
        pushManager.apiConfig = shareController;
        shareController.initView();
        bridge.statTracker = pushManager;
        AddressPickerHelper picker = bridge.shareHelper;
        pushManager.pushTaskPrimary = picker;
        // onActivityResult later casts resultSink.target back to WebPresenter; that cast holds
        // because the sink is built around bridge here.
        bridge.dataLoader.resultSink = new CallbackHandler(bridge, 12);
        picker.callback = new WebPickerBridge(bridge, 0);
        // One dispatcher instance serves as both the manager's pushSender and the share
        // controller's player.
        app.message.CallbackDispatcher bridgeCallback = new app.message.CallbackDispatcher(bridge, 11);
        pushManager.pushSender = bridgeCallback;
        shareController.player = bridgeCallback;
        pushManager.pushReporter = new ActionDispatcher(bridge, 12);
        bridge.apiClient.callback = new CallbackDispatcher(bridge, 14);
        tempWeb.setDownListener(new CallbackDispatcher2(bridge, 14));
        // Until this assignment, onActivityResult returns early.
        this.webBridge = bridge;
        // The keyboard listener watches the refresh layout and keeps a TaggedHolder for bridge in
        // its pending listeners.
        SoftKeyboardListener softkeyboard = new SoftKeyboardListener(this.refreshLayout);
        TaggedHolder tag = new TaggedHolder(bridge, 1);
        softkeyboard.pendingListeners.add(tag);
        // Paired with unregister in onDestroyView.
        ActivityTracker.register(this);
    }

    @Override
    public final void initListeners() {
        // Runs after initViews, so errorButton and webView are already set.
        this.errorButton.setOnClickListener(new ClickHandler(this, 25));
        this.webView.setWebChromeClient(new ActivityChromeClient(this, 3));
        this.webView.setWebViewClient(new ActivityWebClient(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        webBridge.runOnUiIfReady(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hide transition acts, and the cast requires the host to be an IndexActivity or
        // it throws ClassCastException.
        if (hidden) {
            ((IndexActivity) (HostActivity) activity).showBottomBar();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String msg = StringHelper.concatWithInt(requestCode, "onActivityResult: ");
        Log.e(TAG, msg);
        // Every branch below needs the presenter, so nothing is handled before initViews has
        // completed.
        if (this.webBridge == null) {
            return;
        }
        // Code 102 handles a camera capture: the chooser's cameraFile is processed on an IO thread
        // and the result is delivered on the main thread to ImageResultSubscriber mode 0.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            FileChooserClient chooser = this.webBridge.dataLoader;
            try {
                File cameraFile = chooser.cameraFile;
                // If the file is missing, nothing is delivered and the method simply returns; only
                // an exception resets the chooser's file path callback.
                if (cameraFile != null && cameraFile.exists()) {
                    CallbackHandler sink = chooser.resultSink;
                    if (sink != null) {
                        ((WebPresenter) sink.target).loadingDialog.show();
                    }
                    Observable.create(new CallbackDispatcher2(chooser, 9))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ImageResultSubscriber(chooser, 0));
                    return;
                }
            } catch (Exception e) {
                chooser.resetFilePathCallback();
            }
            return;
        }
        // Code 101 handles a gallery pick; a null Intent ends handling without feedback.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            FileChooserClient chooser = this.webBridge.dataLoader;
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            CallbackHandler sink = chooser.resultSink;
            if (sink != null) {
                ((WebPresenter) sink.target).loadingDialog.show();
            }
            // From API 29 the URI goes to a background task instead of being resolved through
            // MediaStore's DATA column here.
            if (Build.VERSION.SDK_INT >= 29) {
                Observable.create(new androidx.media3.exoplayer.analytics.SubscribeTask(chooser, uri, 13))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new ImageResultSubscriber(chooser, 1));
                return;
            }
            // Below API 29 cropping starts only when a result sink exists; without one the pick is
            // dropped.
            if (chooser.resultSink != null) {
                String filePath = uri.toString();
                Context context = chooser.activity;
                if (!TextUtils.isEmpty(filePath)) {
                    // A content URI is resolved to a file path from the DATA column of its first
                    // row; any other non-empty string is passed to startCrop unchanged.
                    if (filePath.startsWith("content://")) {
                        String[] projection = {MediaStore.Images.ImageColumns.DATA};
                        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                        String pickedPath = null;
                        if (cursor != null) {
                            try {
                                // getColumnIndexOrThrow throws IllegalArgumentException when the
                                // provider has no such column; the error is logged and pickedPath
                                // stays null.
                                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                                if (cursor.moveToFirst()) {
                                    pickedPath = cursor.getString(column_index);
                                }
                            } catch (IllegalArgumentException e) {
                                Log.e(TAG, "onActivityResult: no DATA column", e);
                            } finally {
                                // Closing in finally releases the cursor on every path, including
                                // the exception.
                                cursor.close();
                            }
                        }
                        // A null cursor, an empty result and a missing column all end in this same
                        // toast.
                        if (pickedPath == null) {
                            CommonUtils.showToast(context, "图片解析错误");
                            return;
                        }
                        filePath = pickedPath;
                    }
                    // 结果未使用
                    filePath.startsWith("file:");
                    chooser.resultSink.startCrop(filePath);
                    return;
                }
                // Reached when the URI string is empty.
                CommonUtils.showToast(context, "图片解析错误");
                return;
            }
            return;
        }
        // 69 is UCrop's crop request code; the cropped file is queued on the uploader and then all
        // queued files are uploaded.
        if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                CommonUtils.showToast(this.webBridge.activity, "图片没有找到");
                return;
            }
            // getPath drops the scheme, which leaves a filesystem path that File can check.
            String path = resultUri.getPath();
            File file = new File(path);
            if (file.exists()) {
                this.webBridge.apiClient.addFile(new UploadFile(file, false));
                this.webBridge.apiClient.uploadAll();
            } else {
                CommonUtils.showToast(this.webBridge.activity, "图片没有找到");
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ActivityTracker.unregister(this);
        // The bridge is removed and loading stopped before the view is detached, and it is
        // detached before destroy, since WebView.destroy expects the view to be out of the
        // hierarchy.
        if (webView != null) {
            webView.removeJavascriptInterface("app");
            webView.stopLoading();
            refreshLayout.removeView(webView);
            webView.destroy();
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserLogin(Message message) {
        // Codes are matched one at a time, and a code matching none of them is ignored.
        int eventType = message.what;
        if (eventType == 21) {
            webBridge.pushUserInfoToJs();
            return;
        }
        if (eventType == -5555) {
            this.webView.clearCookies(pageUrl);
            WebView view = this.webView;
            String url = this.pageUrl;
            // Each load first passes the same arguments to JSHookAop, then calls the real loadUrl.
            JSHookAop.loadUrl(view, url);
            view.loadUrl(url);
            return;
        }
        if (eventType == 1019) {
            // obj must be an Integer: any other type throws ClassCastException and null fails on
            // unboxing. For obj 42 the page runs downLoadSuccess(42).
            int progress = (Integer) message.obj;
            WebView view = this.webView;
            String script = "javascript:downLoadSuccess(" + progress + ")";
            JSHookAop.loadUrl(view, script);
            view.loadUrl(script);
            return;
        }
        if (eventType == 1020) {
            WebView view = this.webView;
            // Code 1020 carries no payload.
            JSHookAop.loadUrl(view, "javascript:downLoadFailed()");
            view.loadUrl("javascript:downLoadFailed()");
        }
    }

    @Override
    public final void onComplete() {
        // The refresh layout is only updated when guard.tryPass1000ms() returns true.
        if (this.guard.tryPass1000ms()) {
            // Refresh is re-enabled, load-more stays off and the current header is set again
            // before autoRefresh starts a new cycle.
            SmartRefreshLayout layout = this.refreshLayout;
            layout.setEnableRefresh(true);
            layout.setEnableLoadMore(false);
            RefreshHeader refreshHeader = this.refreshLayout.getRefreshHeader();
            this.refreshLayout.setRefreshHeader(refreshHeader);
            this.refreshLayout.autoRefresh();
        }
    }
}
