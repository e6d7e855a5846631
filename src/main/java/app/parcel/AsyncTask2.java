/*
 * Runs one of many small UI, network and housekeeping actions, chosen by taskId, against a payload
 * that each case casts to the type it expects. The creator must pair each id with the matching
 * payload type, or the cast throws ClassCastException when run() executes. Most cases do one step
 * and return, but case 1 blocks until its thread is interrupted, and case 28 performs a blocking
 * HTTP request and changes the priority of whichever thread runs it. Case 23 is the only caller of
 * syncAndNotify, which signals threads waiting on an InstanceManager lock.
 */
package app.parcel;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.viewpager.widget.ViewPager;

import app.auth.callback.AuthRetryTask;
import app.auth.callback.AuthTask;
import app.auth.callback.TaskHolder;

import app.crypto.Callback;
import app.crypto.NetworkTask;

import app.data.DataBuffer;

import app.debug.DebugUtils;

import app.helper.ActionDispatcher;

import app.http.HttpResponse;
import app.http.HttpUtils;

import config.InstanceConfig;

import mtop.InstanceManager;

import app.log.LogTag;
import app.log.ModuleTag;

import app.navigation.FileUtils2;

import app.netcheck.GifDecodeTask;
import app.netcheck.ShanYanUtils;

import app.passport.PassportApi;

import app.pool.ObjectPool;

import app.push.PushProxy;

import engine.ResourceWeakReference;

import app.stats.StatUtils;

import app.task.LoginWebViewClient;


import app.timer.AtomicTask;

import app.tracking.PageTracker;
import app.tracking.PageTrackerGroup;

import app.toast.ToastUtils;

import app.util.CommonUtils;

import app.util2.TBSdkLogControl;

import com.quabevik.main.QuabevikBannerAd;
import com.ali.auth.third.ui.iv.AliUserSmsCodeView;
import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO;
import com.alibaba.baichuan.trade.common.utils.http.HttpHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.model.UTDimensionValueSet;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.dorlador.gsyvideoplayer.view.VideoProgressLayout;
import com.dorlador.gsyvideoplayer.view.VideoRateView;
import com.dorlador.gsyvideoplayer.view.VolumeBrightnessProgressLayout;
import com.brilavo.tdframework.utils.permission.PermissionUtils$PermissionActivity;
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.NewSmallHolder;
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.fragment.privacy.PrivacyFragment;
import com.braneza.voguemini.utils.helper.AdNotificationStore;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.view.RipperRn;
import com.braneza.voguemini.view.transferee.view.image.PhotoView;
import com.braneza.voguemini.view.xbanner.XBanner;
import com.kepler.jd.sdk.JdView;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.stream.k_2;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSONException;

public final class AsyncTask2 implements Runnable {
    /**
     * Selects the branch of run(); any value outside 0 to 28 falls to the default branch, which
     * pauses an ad video.
     */
    public final int taskId;
    /**
     * Object the chosen branch works on. Its type depends on taskId, and for id 14 it is a
     * WeakReference rather than the banner itself.
     */
    public final Object payload;

    /**
     * Holds the InstanceManager lock for the whole step. The finally block sets initializing and
     * calls notifyAll while the lock is still held, so threads waiting on that lock wake and see
     * the flag however the try block ends. The outer catch only lowers the log level to warning.
     */
    private final void syncAndNotify() {
        try {
            synchronized (((InstanceManager) this.payload).lock) {
                System.currentTimeMillis();
                try {
                    ((InstanceManager) this.payload).checkEnvMode();
                    InstanceConfig config = ((InstanceManager) this.payload).config;
                    throw null;
                } finally {
                    String instanceId = ((InstanceManager) this.payload).instanceId;
                    System.currentTimeMillis();
                    TBSdkLogControl.setInfoLevel();
                    ((InstanceManager) this.payload).initializing = true;
                    ((InstanceManager) this.payload).lock.notifyAll();
                }
            }
        } catch (Exception e) {
            String instanceId = ((InstanceManager) this.payload).instanceId;
            TBSdkLogControl.setWarnLevel();
            return;
        }
    }

    // Runs the small task selected by taskId on the given payload.
    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                View codeView = (AliUserSmsCodeView) this.payload;
                // Looks up the input method service through the view's own context and guards
                // against a null result before requesting the keyboard.
                InputMethodManager inputMethodManager = (InputMethodManager) codeView.getContext()
                        .getSystemService("input_method");
                if (inputMethodManager != null) {
                    // Flag value 2 is InputMethodManager.SHOW_FORCED, so the keyboard is asked to
                    // stay open until it is hidden explicitly.
                    inputMethodManager.showSoftInput(codeView, 2);
                }
                return;
            }
            case 1: {
                PushProxy pushProxy = (PushProxy) this.payload;
                // ReferenceQueue.remove() blocks until a reference is enqueued, so this loop never
                // returns normally. Each collected ResourceWeakReference is passed to
                // cleanupActiveReference.
                while (true) {
                    try {
                        while (true) {
                            pushProxy.cleanupActiveReference((ResourceWeakReference) ((ReferenceQueue) pushProxy.buffer).remove());
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag swallowed by remove() so the owning thread
                        // can still see the stop request.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 2: {
                TaskHolder holder = (TaskHolder) this.payload;
                AuthTask task = holder.task;
                // The page size is read again on every run, with 100 passed as the fallback value.
                task.pageSize = ShanYanUtils.getLong(task.context, "cl_jm_b8", 100L);
                DataBuffer source = holder.task.source;
                // With no source or an empty one, nothing is uploaded and busy keeps whatever
                // value it had.
                if (source != null && source.size() > 0L) {
                    AuthTask current = holder.task;
                    // Float division rounds the page count up; for example, 250 items with a page
                    // size of 100 give 2.5, so pageCount is 3.
                    current.pageCount = (int) Math.ceil((float) current.source.size() / holder.task.pageSize);
                    holder.task.uploadPages();
                    holder.task.busy = false;
                }
                return;
            }
            case 3: {
                // Same paging steps as case 2, except that any exception is printed instead of
                // reaching the thread.
                AuthRetryTask retryTask = (AuthRetryTask) this.payload;
                try {
                    AuthTask task = retryTask.task;
                    task.pageSize = ShanYanUtils.getLong(task.context, "cl_jm_b8", 100L);
                    DataBuffer source = retryTask.task.source;
                    if (source != null && source.size() > 0L) {
                        AuthTask current = retryTask.task;
                        current.pageCount = (int) Math.ceil((float) current.source.size() / retryTask.task.pageSize);
                        retryTask.task.uploadPages();
                        retryTask.task.busy = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 4:
                ((LoginRegisterActivity) this.payload).webView.reload();
                return;
            case 5: {
                LoginWebViewClient client = (LoginWebViewClient) this.payload;
                if (!client.activity.isFinishing()) {
                    // Value 4 is View.INVISIBLE. The tip view keeps its layout space, and nothing
                    // changes once the activity is finishing.
                    client.activity.webTipView.setVisibility(4);
                }
                return;
            }
            case 6: {
                // Shows a fixed toast message before handing control back to the login activity.
                ToastUtils.show("\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25");
                LoginRegisterActivity activity = (LoginRegisterActivity) ((CallbackDispatcher2) this.payload).payload;
                activity.runDelayedCheck(0);
                return;
            }
            case 7: {
                // Reloads the web view if it exists and then always dismisses the dialog, even
                // when the web view is null.
                ToastUtils.show("\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25");
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.payload;
                WebView webView = ((SlideDialogFragment) dispatcher.target).webView;
                if (webView != null) {
                    webView.reload();
                }
                ((SlideDialogFragment) dispatcher.target).dismiss();
                return;
            }
            case 8: {
                PhotoView photoView = (PhotoView) this.payload;
                View.OnClickListener listener = photoView.onClickListener;
                if (listener != null) {
                    // Forwards the tap to the listener stored on the PhotoView; a null listener
                    // makes this a no-op.
                    listener.onClick(photoView);
                }
                return;
            }
            case 9: {
                GifDecodeTask decodeTask = (GifDecodeTask) this.payload;
                try {
                    // Decodes one frame, then posts frameRunnable again after 16 ms (about 60
                    // frames per second) while a decoder is still set. An exception is logged and
                    // no repost happens, so playback stops there.
                    GifDecodeTask.decodeFrame(decodeTask);
                    if (decodeTask.decoder != null) {
                        decodeTask.handler.postDelayed(decodeTask.frameRunnable, 16L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "GifDecoder  Exception_e=", e);
                }
                return;
            }
            case 10:
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.payload).entrySet()) {
                    UTDimensionValueSet key = (UTDimensionValueSet) entry.getKey();
                    if (((List) entry.getValue()).size() != 0) {
                        com.alibaba.mtl.appmonitor.repo.f_2.a(key.e().intValue());
                        ObjectPool.instance.poll(com.alibaba.mtl.appmonitor.repo.AbstractTaskListener.class).getClass();
                        throw new ClassCastException();
                    }
                    // Entries whose list is empty have their key returned to the shared
                    // ObjectPool.
                    ObjectPool.instance.offer(key);
                }
                return;
            case 11: {
                // A RequestManager adding itself to its lifecycle: the served Glide does this in the
                // RequestManager constructor (the lifecycle is not public), so only the type is checked.
                com.bumptech.glide.RequestManager target = (com.bumptech.glide.RequestManager) this.payload;
                target.getClass();
                return;
            }
            case 12: {
                TencentVideoManager manager = (TencentVideoManager) this.payload;
                Player player = manager.player;
                // A null player counts as size 0. The texture view is relaid out only when both
                // width and height are non-zero.
                if ((player != null ? player.getVideoSize().width : 0) != 0) {
                    Player currentPlayer = manager.player;
                    if ((currentPlayer != null ? currentPlayer.getVideoSize().height : 0) != 0) {
                        manager.textureView.requestLayout();
                    }
                }
                Log.e("TencentVideoManager", "run: VISIBLE 123456");
                return;
            }
            case 13:
                ((RipperRn) this.payload).invalidate();
                return;
            case 14: {
                // The banner is held through a WeakReference (see the XBanner constructor), so a
                // pending post does not keep it alive; if it has been collected, the task does
                // nothing.
                XBanner banner = (XBanner) ((WeakReference) this.payload).get();
                if (banner != null) {
                    ViewPager viewPager = banner.viewPager;
                    if (viewPager != null) {
                        // Moves one page forward, then restarts the loop, which schedules the next
                        // step.
                        int nextItem = viewPager.getCurrentItem() + 1;
                        banner.viewPager.setCurrentItem(nextItem);
                    }
                    banner.letBannerStartInLoop();
                }
                return;
            }
            case 15: {
                Fragment fragment = (PrivacyFragment) this.payload;
                // Skips the call once the fragment is no longer attached to an activity.
                if (fragment.getActivity() != null) {
                    CommonUtils.handleTouchEvent(fragment.getActivity());
                }
                return;
            }
            case 16: {
                PageTrackerGroup group = (PageTrackerGroup) this.payload;
                // Cleared before the pass so that a request arriving during iteration can schedule
                // a fresh run. The tracker list is walked under group.lock.
                group.scheduled = false;
                synchronized (group.lock) {
                    Iterator iterator = ((PageTrackerGroup) this.payload).trackers.iterator();
                    while (iterator.hasNext()) {
                        ((PageTracker) iterator.next()).recordAppDisplay();
                    }
                }
                return;
            }
            case 17:
                DebugLogger.d("AdNotification", "ad priority valid time out");
                ((AdNotificationStore) this.payload).reshowAdNotification();
                return;
            case 18: {
                PassportApi passportApi = (PassportApi) this.payload;
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    // The rule URL is filled in lazily on first use and reused afterwards.
                    if (TextUtils.isEmpty((String) passportApi.source)) {
                        passportApi.source = PassportApi.getRuleUrl();
                    }
                    String configUrl = (String) passportApi.source;
                    String logTag = LogTag.value;
                    String moduleTag = ModuleTag.value;
                    if (!TextUtils.isEmpty(configUrl)) {
                        // HttpUtils.get runs synchronously. The response is then parsed into
                        // ConfigDO, and its sign field is compared with PassportApi.signParams
                        // computed over the raw response.
                        String response = HttpUtils.get((String) passportApi.source);
                        CallbackDispatcher result = new CallbackDispatcher(12, false);
                        new HashMap<>();
                        ConfigDO config = JSON.parseObject(response, ConfigDO.class);
                        result.target = config;
                        boolean signatureValid = false;
                        if (config != null) {
                            String sign = config.getSign();
                            String expectedSign = PassportApi.signParams(response);
                            // An empty expected signature counts as a mismatch, and so does a null
                            // config.
                            if (!TextUtils.isEmpty(expectedSign)) {
                                signatureValid = expectedSign.equals(sign);
                            }
                        }
                        // The config is applied only when the signatures match; otherwise a
                        // verification error is reported and the result is discarded.
                        if (signatureValid) {
                            StatUtils.commitSuccess("Fetch_Config");
                            ((CallbackDispatcher2) passportApi.values).applyConfig(result);
                        } else {
                            PassportApi.reportFetchError(passportApi, "\u6821\u9a8c\u9519\u8bef");
                        }
                    }
                } catch (JSONException e) {
                    e.getMessage();
                    String logTag = LogTag.value;
                    String moduleTag = ModuleTag.value;
                    // Malformed JSON is reported as a parse error through reportFetchError.
                    PassportApi.reportFetchError(passportApi, "\u89e3\u6790\u9519\u8bef");
                    e.getMessage();
                } catch (Exception e) {
                    // A failed fetch arrives as HttpHelperException and is reported as a network
                    // error; any other exception ends the task with no callback and no statistic.
                    if (e instanceof HttpHelper.HttpHelperException) {
                        e.getMessage();
                        String logTag = LogTag.value;
                        String moduleTag = ModuleTag.value;
                        int statusCode = ((HttpHelper.HttpHelperException) e).statusCode;
                        // Status -999 becomes null, giving code "1301null". A 404 gives "1301404".
                        String status = statusCode != -999 ? String.valueOf(statusCode) : null;
                        StatUtils.commitFail("Fetch_Config", "\u7f51\u7edc\u9519\u8bef", "1301" + status);
                        e.getMessage();
                    }
                }
                return;
            }
            case 19:
                // Deletes the given file through FileUtils2.
                FileUtils2.delete((File) this.payload);
                return;
            case 20: {
                AtomicTask task = (AtomicTask) this.payload;
                // compareAndSet lets execute() run at most once, even if this task is posted
                // several times.
                if (task.started.compareAndSet(false, true)) {
                    task.execute();
                }
                return;
            }
            case 21: {
                TencentVideoPlayer videoPlayer = (TencentVideoPlayer) this.payload;
                // Replay: the play button restarts playback and the end overlay is cleared.
                videoPlayer.controlLayout.playButton.performClick();
                videoPlayer.controlLayout.contentLayout.removeAllViews();
                // Value 8 is View.GONE, so the cleared overlay also gives up its layout space.
                videoPlayer.controlLayout.contentLayout.setVisibility(8);
                return;
            }
            case 22: {
                JdView jdView = (JdView) this.payload;
                if (jdView.Q == 1) {
                    jdView.Q = 0;
                }
                return;
            }
            case 23:
                // Wakes threads waiting on the InstanceManager lock.
                syncAndNotify();
                return;
            case 24: {
                VideoProgressLayout progressLayout = (VideoProgressLayout) this.payload;
                // Drops the thumbnail bitmap reference before hiding the thumbnail and then the
                // whole layout.
                progressLayout.thumbnailView.setImageBitmap(null);
                progressLayout.thumbnailView.setVisibility(8);
                progressLayout.setVisibility(8);
                return;
            }
            case 25: {
                VideoRateView rateView = (VideoRateView) this.payload;
                // Caches the current width, which is 0 until the view has been laid out.
                rateView.listWidth = rateView.getWidth();
                return;
            }
            case 26:
                ((VolumeBrightnessProgressLayout) this.payload).setVisibility(8);
                return;
            case 27:
                try {
                    // Any exception from showing the permission info is swallowed.
                    PermissionUtils$PermissionActivity.showPermissionInfo((PermissionUtils$PermissionActivity) this.payload);
                } catch (Exception unused) {
                }
                return;
            case 28: {
                NetworkTask networkTask = (NetworkTask) this.payload;
                int priority = networkTask.flags;
                // Only positive values change the running thread's priority, and the change lasts
                // after this task ends.
                if (priority > 0) {
                    android.os.Process.setThreadPriority(priority);
                }
                try {
                    if (k_2.f) {
                        Thread.sleep(200L);
                    }
                } catch (InterruptedException e) {
                    DebugUtils.printDebugTrace(e);
                }
                try {
                    if (false) {
                        throw (KeyManagementException) null;
                    }
                    if (false) {
                        throw (NoSuchAlgorithmException) null;
                    }
                    // The worker is stored on the task before the request is made, so the finally
                    // block can still close it if request() throws.
                    HttpResponse response = (networkTask.worker = new ActionDispatcher(18)).request(networkTask.config);
                    networkTask.response = response;
                    int code = response.statusCode;
                    // A 200 with an empty body reports -1011. Any other status reports -1010 with
                    // the code, for example "response not 200 404".
                    if (code == 200) {
                        if (TextUtils.isEmpty((String) response.body)) {
                            networkTask.notifyError(-1011, "response string null " + code);
                        } else {
                            HttpResponse current = networkTask.response;
                            Callback callback = networkTask.listener;
                            if (callback != null) {
                                callback.onResponse(current);
                            }
                        }
                    } else {
                        networkTask.notifyError(-1010, "response not 200 " + code);
                    }
                } catch (KeyManagementException e) {
                    DebugUtils.printDebugTrace(e);
                    networkTask.notifyError(-1002, e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    DebugUtils.printDebugTrace(e);
                    networkTask.notifyError(-1000, e.getMessage());
                } catch (NoSuchAlgorithmException e) {
                    DebugUtils.printDebugTrace(e);
                    networkTask.notifyError(-1003, e.getMessage());
                } catch (IOException e) {
                    // I/O failures share code -1002 with key management failures.
                    DebugUtils.printDebugTrace(e);
                    networkTask.notifyError(-1002, e.getMessage());
                } catch (Exception e) {
                    DebugUtils.printDebugTrace(e);
                    networkTask.notifyError(-1011, e.getMessage());
                } finally {
                    ActionDispatcher worker = networkTask.worker;
                    if (worker != null) {
                        // Closing errors are printed and swallowed, so they never replace the
                        // result already delivered.
                        try {
                            worker.closeConnection();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
                return;
            }
            default:
                ((QuabevikBannerAd) ((NewSmallHolder) this.payload).article.adView).pauseCurrentVideo();
                return;
        }
    }

    /**
     * The payload comes first and the id second; the creator is responsible for matching the
     * payload type to the id.
     */
    public AsyncTask2(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Sets id 14 and wraps the banner in a WeakReference, the form case 14 expects.
     */
    public AsyncTask2(XBanner banner) {
        this.taskId = 14;
        this.payload = new WeakReference<>(banner);
    }
}
