/*
 * A single Runnable that carries a kind code and two untyped slots, argument and target; run
 * switches on the kind to one of 22 unrelated tasks, cases 0 to 20 plus a default. Each branch
 * casts both slots to the types its kind expects, so whoever builds the task must pair the right
 * objects with the right kind, or run fails with ClassCastException. Some kinds chain into others:
 * kind 7 posts a kind 8 task to the UI thread when SDK setup fails. Kind 15 runs initSdk under the
 * shared init lock, and initSdk calls registerServices and, on error, reportInitFailure. Kind 14
 * sends its report through openPostConnection, which reads the URL from target.
 */
package com.google.common.util.concurrent;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.ali.auth.third.core.config.Environment;
import com.ali.auth.third.core.exception.AlibabaSDKException;
import com.ali.auth.third.ui.NQRView;
import com.ali.auth.third.ui.webview.AuthWebView;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.config.model.ExtendDO;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;
import com.braneza.voguemini.bean.H5Bean;
import com.braneza.voguemini.fragment.ReadingFragment;
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.utils.helper.WebSchemeHelper;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

import account.AccountManager;
import app.passport.PassportManager;
import app.core.AppHolder;
import base.BaseConstants;
import base.ExecutorHolder;
import constants.TradeConstants;
import debug.LogHelper;
import delay.DelayedTask;
import device.UtdidProvider;
import slidedialog.DialogCallback;
import dispatch.ResponseDispatcher;
import errors.ErrorInfo;
import events.ModuleEvent;
import failure.TradeError;
import handlers.DualCallback;
import havana.BridgeCallback;
import qrlogin.LoginTask;
import init.InitCallback;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;
import json.JsonUtils;
import logging.LogUtil;
import login.LoginAdapter;
import app.media.MediaHandler;
import message.SdkMessage;
import messaging.MessageBus;
import app.trade.bridge.MessageCallback;
import mtop.EnvSwitcher;
import mtop.ResponseHandler;
import mtopconfig.MtopConfig;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import ad.sdk.AppNetUtils;
import notification.NotificationHelper;
import patterns.UrlPatternStore;
import app.eventbus.PendingPost;
import proxy.WrappedRegistry;
import utils.PushUtils;
import qrtask.QrViewTask;
import app.netcheck2.PlayerEventHandler;
import app.services.ServiceRegistry;
import report.ReportState;
import request.MtopContext;
import result.InitResult;
import runtime.ErrorTask;
import runtime.ReflectionLoader;
import script.ScriptResultCallback;
import sdklog.SdkLog;
import services.ServiceHolder;
import config.AppConfig;
import setup.SdkInitializer;
import stats.MtopStatistics;
import storage.CacheStore;
import app.auth.callback.AnalyticsEvent;
import app.auth.callback.ParamNode;
import app.auth.callback.AuthCallback;
import app.auth.callback.BackgroundTask;
import system.SystemInfo;
import app.executor.TaskExecutor;
import tasks.TaskService;
import text.LoginResultCallback;
import app.message.StringHelper;

public final class MultiTaskRunnable implements Runnable {
    /**
     * kind picks the branch of run and of toString, and argument and target have a different type
     * for each kind; for example, kind 14 keeps the report body in argument and the URL string in
     * target.
     */
    public final int kind; public Object argument; public Object target;
    /**
     * Only kind 0 gets a custom description, built from its FutureCallback; every other kind uses
     * Object's default string.
     */
    @Override public String toString() {
        switch (kind) { 
            case 0: 
            AuthCallback helper = new AuthCallback(MultiTaskRunnable.class.getSimpleName()); 
            // A new node of type 2 is linked after the helper's current params node and becomes
            // the tail, and the callback is stored in it.
            ParamNode holder = new ParamNode(2);
            ((ParamNode) helper.params).next = holder;
            helper.params = holder;
            holder.value = (FutureCallback) target;
            return helper.toString(); 
            default: 
                return super.toString(); 
            } 
        }
    /**
     * argument and target stay null until they are assigned through the public fields, and every
     * branch of run reads at least one of them.
     */
    public MultiTaskRunnable(int taskType) { kind = taskType; }
    public MultiTaskRunnable(Object argument, Object target, int taskType) { kind = taskType; this.argument = argument; this.target = target; }
    public MultiTaskRunnable(Object target, int taskType, Object argument, boolean isThird) { kind = taskType; this.argument = argument; this.target = target; }
    /**
     * Kind 18 has the event bus as target and a new PlayerEventHandler as argument. run polls that
     * handler and throws IllegalStateException if it holds no pending post, so the handler must be
     * filled before the task executes.
     */
    public MultiTaskRunnable(app.eventbus.EventBus eventBus) { kind = 18; this.target = eventBus; this.argument = new PlayerEventHandler(); }
    /**
     * Kind 1 puts the callback in argument and the message in target, and run passes the message
     * to onMessage.
     */
    public MultiTaskRunnable(MessageCallback callback, int code, Object message) { kind = 1; this.argument = callback;
    this.target = message; }

    @Override
    public final void run() {
        // Every branch returns on its own, so no case falls through into the next.
        switch (kind) {
            case 0: {
                // Reports a finished future to its callback, using the stored failure when it is directly readable.
                ListenableFuture future = (ListenableFuture) argument;
                // A future that exposes its failure directly lets a failed result be reported
                // without unwrapping. A null from the fast path means no failure could be read
                // that way, and control falls through to getDone.
                boolean hasFailureAccess = future instanceof InternalFutureFailureAccess;
                FutureCallback callback = (FutureCallback) target;
                if (hasFailureAccess) {
                    Throwable failure = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future);
                    if (failure != null) {
                        callback.onFailure(failure);
                        return;
                    }
                }
                Object result;
                try {
                    // getDone expects a finished future. An unfinished or cancelled one throws,
                    // and that throw reaches the second catch, so the callback hears about it
                    // through onFailure.
                    result = Futures.getDone(future);
                } catch (ExecutionException e) {
                    // The ExecutionException wrapper is removed so the callback receives the
                    // exception the task itself threw.
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable e) {
                    callback.onFailure(e);
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by the callback is
                // not turned into an onFailure call on the same callback.
                callback.onSuccess(result);
                return;
            }
            case 1:
                ((MessageCallback) argument).onMessage(target);
                return;
            case 2: {
                LoginRegisterActivity activity = (LoginRegisterActivity) ((CallbackDispatcher2) target).payload;
                // The phone number is read from the input field when the task runs, not when it
                // was queued.
                String phone = activity.phoneInput.getText().toString();
                String token = (String) argument;
                // An empty or null token does not log in; the activity instead runs its delayed
                // check with the value 10.
                if (TextUtils.isEmpty(token)) {
                    activity.runDelayedCheck(10);
                } else {
                    activity.showLoading();
                    AccountManager.getInstance();
                    DualCallback callback = new DualCallback(activity, phone);
                    AccountManager.loginWithToken(phone, token, callback);
                }
                return;
            }
            case 3: {
                // Unlike kind 2, this path uses the phone number stored on the activity and a
                // LoginResultCallback in mode 2.
                PhoneCodeLoginActivity activity = (PhoneCodeLoginActivity) ((PassportManager) target).target;
                String token = (String) argument;
                // On an empty token, the user gets a toast and the web view, if the activity has
                // one, is reloaded.
                if (TextUtils.isEmpty(token)) {
                    LoginAdapter.toast("token \u83b7\u53d6\u5931\u8d25");
                    WebView webView = activity.webView;
                    if (webView != null) {
                        webView.reload();
                    }
                } else {
                    activity.showLoading();
                    AccountManager.getInstance();
                    String phone = activity.phone;
                    LoginResultCallback callback = new LoginResultCallback(activity, 2);
                    AccountManager.loginWithToken(phone, token, callback);
                }
                return;
            }
            case 4: {
                // A null listener drops the slide verification result with no other effect.
                DialogCallback listener = ((SlideDialogFragment) ((CallbackDispatcher) target).target).callback;
                if (listener != null) {
                    listener.onSlideVerified((String) argument);
                }
                return;
            }
            case 5: {
                // Runs a script in the web view, falling back to a javascript: URL.
                String script = (String) target;
                WebView webView = (WebView) argument;
                try {
                    int sdkLevel = SystemInfo.sdkLevel;
                    try {
                        webView.evaluateJavascript(script, null);
                    } catch (Exception e) {
                        LogUtil.error("ui", "fail to evaluate the script " + e.getMessage(), e);
                        String url = "javascript:" + script;
                        if (webView instanceof AuthWebView) {
                            webView = (AuthWebView) webView;
                        }
                        JSHookAop.loadUrl(webView, url);
                        webView.loadUrl(url);
                    }
                } catch (Exception e) { }
                return;
            }
            case 6: {
                String text = (String) target;
                // argument must be a Context, and target is the message text, shown for the short
                // duration.
                Toast.makeText((Context) argument, text, Toast.LENGTH_SHORT).show();
                return;
            }
            case 7: {
                Application application = (Application) argument;
                AlibcTradeInitCallback callback = (AlibcTradeInitCallback) target;
                // Locking on that class makes concurrent setups run one after another. Setup, the
                // two module events and LoginAdapter.prepare therefore finish before the next
                // caller starts.
                synchronized (com.alibaba.baichuan.android.trade.b_2.class) {
                    InitResult initResult = SdkInitializer.init(application);
                    MessageBus.getInstance().post(new ModuleEvent(6001, 0));
                    MessageBus.getInstance().post(new ModuleEvent(6002, 1));
                    LoginAdapter.prepare();
                    // The shared field is written with 2 on success and 3 on failure before the UI
                    // task is posted. On failure, the code and message travel to the UI thread
                    // inside a kind 8 task.
                    if (initResult.success) {
                        String baseTag = BaseConstants.logTag;
                        String tradeTag = TradeConstants.logTag;
                        com.alibaba.baichuan.android.trade.b_2.b.a = 2;
                        ExecutorHolder.getInstance().postUITask(new com.alibaba.baichuan.android.trade.c(callback, 1));
                    } else {
                        int code = initResult.code;
                        String message = initResult.message;
                        ErrorInfo errorInfo = new ErrorInfo(3);
                        errorInfo.code = code;
                        errorInfo.message = message;
                        com.alibaba.baichuan.android.trade.b_2.b.a = 3;
                        ExecutorHolder.getInstance().postUITask(new MultiTaskRunnable(errorInfo, callback, 8));
                    }
                }
                return;
            }
            case 8: {
                // Notifies the init callback and every queued one of the failure.
                ErrorInfo errorInfo = (ErrorInfo) argument;
                int code = errorInfo.code;
                String message = errorInfo.message;
                ((AlibcTradeInitCallback) target).onFailure(code, message);
                // Each queued init callback from the shared list gets the same code and message as
                // the direct callback.
                for (AlibcTradeInitCallback callback : (List<AlibcTradeInitCallback>) com.alibaba.baichuan.android.trade.b_2.a) {
                    callback.onFailure(errorInfo.code, errorInfo.message);
                }
                // The list is cleared after notifying, so a later failure does not notify these
                // callbacks a second time; the final call then passes false with the same code.
                com.alibaba.baichuan.android.trade.b_2.a.clear();
                com.alibaba.baichuan.android.trade.b_2.a(false, errorInfo.code);
                return;
            }
            case 9: {
                WebSchemeHelper helper = (WebSchemeHelper) target;
                String json = (String) argument;
                try {
                    // An empty or null JSON string is skipped, and a parse or action error is
                    // printed and dropped.
                    if (!TextUtils.isEmpty(json)) {
                        Log.e("WebNewSchemeHelper", "solveAction: 1");
                        WebSchemeHelper.solveAction(helper, JSON.parseObject(json, H5Bean.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 10: {
                // The script's result goes to a new ScriptResultCallback instead of being ignored.
                ScriptResultCallback callback = new ScriptResultCallback();
                ((CustomWebView) target).evaluateJavascript((String) argument, callback);
                return;
            }
            case 11:
                // Loads the URL pattern list and keeps it only when its sign matches.
                try {
                    // The body is fetched synchronously, so this kind must run off the UI thread.
                    // A body that is not a JSON object fails the cast on the next line and ends in
                    // the catch.
                    String body = AppNetUtils.httpGet(((ExtendDO) argument).getUrlApi());
                    JSONObject object = (JSONObject) JSON.parse(body);
                    String sign = String.valueOf(object.get("sign"));
                    String computedSign = AccountManager.computeSign(body);
                    // An empty computed sign counts as a mismatch, so the list is then kept
                    // neither in memory nor in the cache.
                    if (!TextUtils.isEmpty(computedSign) ? computedSign.equals(sign) : false) {
                        JSONArray urls = (JSONArray) object.get("urls");
                        ((UrlPatternStore) ((CallbackDispatcher2) target).payload).patternUrls = urls;
                        if (urls != null && urls.size() > 0) {
                            CacheStore.getInstance();
                            CacheStore.save(urls, "pattern_urls");
                        }
                    } else {
                        String baseTag = BaseConstants.logTag;
                        String tradeTag = TradeConstants.logTag;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    String baseTag = BaseConstants.logTag;
                    String tradeTag = TradeConstants.logTag;
                }
                return;
            case 12: {
                // Switches the environment mode when it differs from the current one.
                EnvSwitcher switcher = (EnvSwitcher) target;
                // The switcher's config is read only after its initialization has been awaited.
                switcher.awaitInit();
                EnvModeEnum envMode = (EnvModeEnum) argument;
                if (switcher.config.envMode == envMode) {
                    String instanceId = switcher.instanceId;
                    Objects.toString(envMode);
                    SdkLog.info();
                } else {
                    if (SdkLog.isEnabled(TBSdkLog.LogEnable.InfoEnable)) {
                        String instanceId = switcher.instanceId;
                        SdkLog.info();
                    }
                    // The new mode is stored before refresh is called, and it stays set even when
                    // refresh or the later steps throw, because the catch only logs.
                    switcher.config.envMode = envMode;
                    try {
                        switcher.refresh();
                        if (EnvModeEnum.ONLINE == envMode) {
                            Log.d("mtopsdk.TBSdkLog", "[setPrintLog] printLog=false");
                        }
                        MtopConfig config = switcher.config;
                        throw null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (SdkLog.isEnabled(TBSdkLog.LogEnable.InfoEnable)) {
                            String instanceId = switcher.instanceId;
                            Objects.toString(envMode);
                            SdkLog.info();
                        }
                    }
                }
                return;
            }
            case 13: {
                MtopContext context = (MtopContext) argument;
                System.currentTimeMillis();
                MtopStatistics statistics = (MtopStatistics) context.stats;
                ResponseHandler handler = (ResponseHandler) target;
                // The callback time is stamped on the statistics first. The listener's onFinish
                // then runs before the context is dispatched.
                statistics.callbackTime = MtopStatistics.currentTime();
                handler.listener.onFinish();
                ResponseDispatcher.dispatch(context);
                return;
            }
            case 14:
                // Posts the report and remembers a successful send in the preferences.
                if (!TextUtils.isEmpty(ReportState.deviceId)) {
                    // For example, an argument of a=1&events=x with device id D gives the body
                    // a=1&events=x&_dId=D.
                    String body = (String) argument + "&_dId=" + ReportState.deviceId;
                    HttpURLConnection connection = null;
                    BufferedInputStream stream = null;
                    try {
                        // The URL comes from target. If the URL does not open an HTTP connection,
                        // null comes back, the connect call then throws, and the catch below only
                        // logs a warning.
                        connection = openPostConnection(body);
                        connection.connect();
                        stream = new BufferedInputStream(connection.getInputStream());
                        ByteArrayOutputStream output = new ByteArrayOutputStream(256);
                        // The whole response is read byte by byte into the buffer so the request
                        // completes; its content is not used afterwards.
                        while (true) {
                            int read = stream.read();
                            if (read == -1) {
                                break;
                            }
                            output.write(read);
                        }
                        int responseCode = connection.getResponseCode();
                        // Only a 2xx response code records anything in the preferences.
                        if (responseCode >= 200 && responseCode < 300) {
                            output.toString("UTF-8");
                            // events is checked before start, so a body containing both only
                            // records the day.
                            if (body.contains("&events=")) {
                                SharedPreferences.Editor editor = ReportState.preferences.edit();
                                // Date.getDate gives the day of the month, from 1 to 31; a send on
                                // the 14th stores 14.
                                editor.putInt("kepler_eday", new Date().getDate());
                                editor.commit();
                            } else if (body.contains("&start=")) {
                                SharedPreferences.Editor editor = ReportState.preferences.edit();
                                editor.putBoolean("kepler_start", true);
                                editor.commit();
                            }
                        }
                    } catch (Throwable th) {
                        LogHelper.warn("kepler", "update data" + th.getMessage());
                    } finally {
                        // The stream is closed and the connection dropped whether or not the send
                        // succeeded.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) { }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                return;
            case 15: {
                // The app-wide init lock keeps two kind 15 tasks from running initSdk at the same
                // time. Any throwable is logged, then handed to reportInitFailure, whose UI task
                // needs argument to be a MediaHandler.
                ReentrantLock lock = AppHolder.initLock;
                try {
                    lock.lock();
                    initSdk();
                } catch (Throwable th) {
                    LogUtil.error("init", th.getMessage(), th);
                    reportInitFailure(th);
                } finally {
                    AppHolder.initLock.unlock();
                }
                return;
            }
            case 16: {
                Intent intent = (Intent) argument;
                try {
                    // The one-second sleep blocks whichever thread runs this task, and only then
                    // is the service started. An interruption or start failure is logged with the
                    // notification tag.
                    Thread.sleep(1000L);
                    DebugLogger.d("BrightNotification", "start bright notification service " + intent);
                    ((Context) ((NotificationHelper) target).context).startService(intent);
                } catch (Exception e) {
                    com.alibaba.fastjson.parser.AppSupport.logErrorMessage(e, new StringBuilder("send bright notification error "),
                            "BrightNotification");
                }
                return;
            }
            case 17: {
                // target holds the error and argument the trade callback, the reverse of the slot
                // order used by kind 8.
                TradeError error = (TradeError) target;
                int code = error.code;
                String message = error.message;
                ((AlibcTradeCallback) argument).onFailure(code, message);
                return;
            }
            case 18: {
                PendingPost pendingPost = ((PlayerEventHandler) argument).poll();
                if (pendingPost == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((app.eventbus.EventBus) target).invokeSubscriber(pendingPost);
                return;
            }
            case 19: {
                // Shows the QR code and schedules the follow-up request.
                DualCallback callback = (DualCallback) ((LoginTask) target).callback;
                Map qrCodeInfo = (HashMap) argument;
                // The bitmap is taken out of the map before serialization, so only the remaining
                // QR fields go into the JSON, which is shaped as {"params":{"qrCodeInfo":{...}}}.
                Bitmap bitmap = (Bitmap) qrCodeInfo.remove("imageBitMap");
                String at = (String) qrCodeInfo.get("at");
                HashMap map = new HashMap<>();
                map.put("qrCodeInfo", qrCodeInfo);
                HashMap params = new HashMap<>();
                params.put("params", map);
                String json = JsonUtils.toJson(params).toString();
                NQRView qrView = ((com.ali.auth.third.ui.a_2) callback.first).a;
                qrView.e.setImageBitmap(bitmap);
                AppHolder.moduleRegistry.postUITask(new QrViewTask(qrView, 0));
                // The display time is recorded as the QR image is set.
                NQRView.m = System.currentTimeMillis();
                NQRView view = (NQRView) callback.second;
                // After 3000 ms, the view's handler runs a kind 6 DelayedTask carrying the at
                // value and the JSON.
                view.j.postDelayed(new DelayedTask(callback, 6, at, json), 3000L);
                view.k = false;
                return;
            }
            case 20: {
                int height = ((ReadingFragment) target).logoImage.getHeight();
                ((int[]) argument)[0] = height;
                return;
            }
            default: {
                // Reports the failure to the page's HavanaBridge.
                String message = (String) argument;
                boolean empty = TextUtils.isEmpty(message);
                BridgeCallback callback = (BridgeCallback) target;
                String script;
                if (empty) {
                    // An empty or null message still reports the failure, with an empty string as
                    // the second argument.
                    script = StringHelper.join3("javascript:window.HavanaBridge.onFailure(", callback.callbackId, ",'');");
                } else {
                    // Backslashes are escaped first, so the backslashes added for quotes and line
                    // breaks are not doubled. For example, it's becomes 'it\'s' inside the
                    // single-quoted JavaScript string.
                    script = "javascript:window.HavanaBridge.onFailure(" + callback.callbackId + ",'"
                            + message.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                            + "');";
                }
                // Without a web view, the failure script is built but not loaded.
                WebView webView = (AuthWebView) callback.webView;
                if (webView != null) {
                    JSHookAop.loadUrl(webView, script);
                    webView.loadUrl(script);
                }
                return;
            }
        }
    }

    /**
     * Returns the modification time of a file named timestamp in the app's files directory. A
     * missing file is created first, so the first call returns its creation time and later calls
     * return that same value until the file changes. If creating the file fails, the result is 0.
     */
    public static long readTimestamp() { File timestampFile = new File(StringHelper.appendTwo(new StringBuilder().append(AppHolder.appContext.getFilesDir().getAbsolutePath()), File.separator, "timestamp"));
        if (!timestampFile.exists()) { try { timestampFile.createNewFile();
            return timestampFile.lastModified(); } catch (Exception ex) { LogUtil.error("init", ex.getMessage(), ex);
            return 0L; } }
        return timestampFile.lastModified(); }

    
    /**
     * Opens a POST to the URL string in target with 10-second connect and read timeouts and writes
     * the body encoded as GBK. Content-Length is the encoded byte count, so a body of a=1 sends 3.
     * A URL that does not yield an HTTP connection returns null. Any exception is rethrown
     * unchecked through sneakyThrow, so callers must catch Throwable.
     */
    public HttpURLConnection openPostConnection(String body) {
        HttpURLConnection httpURLConnection;
        try {
            URLConnection openConnection = new URL((String) this.target).openConnection();
            if (openConnection instanceof HttpURLConnection) {
                httpURLConnection = (HttpURLConnection) openConnection;
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "text/xml;charset=" + "GBK");
                byte[] bodyBytes = body.getBytes("GBK");
                httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bodyBytes.length));
                OutputStream outputStream = httpURLConnection.getOutputStream();
                outputStream.write(bodyBytes);
                outputStream.flush();
                outputStream.close();
            } else {
                httpURLConnection = null;
            }
            return httpURLConnection;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * An SDK exception carrying a message supplies its own code and text. Any other throwable is
     * reported with code 10010 and its full stack trace as text. Either way, the error is posted
     * to the UI thread for the MediaHandler held in argument.
     */
    public void reportInitFailure(Throwable th) {
        String stackTraceString;
        int errorCode;
        boolean ready = AppHolder.servicesReady;
        SdkMessage sdkMessage;
        if (th instanceof AlibabaSDKException && (sdkMessage = ((AlibabaSDKException) th).getSDKMessage()) != null) {
            errorCode = sdkMessage.code;
            stackTraceString = sdkMessage.text;
        } else {
            StringWriter writer = new StringWriter();
            th.printStackTrace(new PrintWriter(writer));
            stackTraceString = writer.toString();
            errorCode = 10010;
        }
        AppHolder.moduleRegistry.postUITask(new ErrorTask((MediaHandler) this.argument, errorCode, stackTraceString));
    }

    public boolean registerServices() {
        int registry;
        String unused;
        boolean validationResult = true;
        try {
            // Class.forName with one argument also initializes the class; a failure here is
            // ignored.
            Class.forName(AsyncTask.class.getName());
        } catch (Exception e) { }
        // The registry is wrapped only once; a later call finds a WrappedRegistry and keeps it.
        if (!(AppHolder.serviceRegistry instanceof WrappedRegistry)) { ServiceRegistry delegate = AppHolder.serviceRegistry;
            WrappedRegistry wrapped = new WrappedRegistry(); wrapped.delegate = delegate; AppHolder.serviceRegistry = wrapped; }
        // target must be an Integer. The same index picks the Environment value and an entry from
        // each four-entry URL table, so an index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        registry = ((Integer) target).intValue();
        Environment serviceEnv = Environment.values()[registry];
        String qrPage = new String[]{"http://login.waptest.tbsandbox.com/minisdk/login.htm", "http://login.waptest.taobao.com/minisdk/login.htm", "http://login.wapa.taobao.com/minisdk/login.htm",
                "https://login.m.taobao.com/minisdk/login.htm"}[registry];

        // The last entry holds three patterns separated by commas, where the other entries hold
        // one.
        String loginMatch =
                new String[]{"((https|http)://)login.waptest.tbsandbox.com/login.htm(.*)", "((https|http)://)login.waptest.taobao.com/login.htm(.*)",
                        "((https|http)://)login.wapa.taobao.com/login.htm(.*)",
                        "((https|http)://)login.m.taobao.com/login.htm(.*),((https|http)://)login.tmall.com(.*),((https|http)://)login.taobao.com/member/login.jhtml(.*)"}[registry];

        String logoutMatch = new String[]{"((https|http)://)login.waptest.tbsandbox.com/logout.htm(.*)", "((https|http)://)login.waptest.taobao.com/logout.htm(.*)",
                "((https|http)://)login.wapa.taobao.com/logout.htm(.*)",
                "((https|http)://)login.m.taobao.com/logout.htm(.*)"}[registry];

        String thirdLoginUrl = new String[]{"http://login.waptest.tbsandbox.com/cooperation/bindLogin.htm?code=%s&IBB=%s&appkey=%s", "http://login.waptest.taobao.com/cooperation/bindLogin.htm?code=%s&IBB=%s&appkey=%s",
                "http://login.wapa.taobao.com/cooperation/bindLogin.htm?code=%s&IBB=%s&appkey=%s",
                "http://login.m.taobao.com/cooperation/bindLogin.htm?code=%s&IBB=%s&appkey=%s"}[registry];

        String logoutApi = new String[]{"https://accountlink.daily.taobao.net/sdkUnbind.htm", "https://accountlink.daily.taobao.net/sdkUnbind.htm",
                "https://accountlink.taobao.com/sdkUnbind.htm", "https://accountlink.taobao.com/sdkUnbind.htm"}[registry];

        String useCaseKey = new String[]{"http://login.waptest.taobao.com/qrcodeShow.htm?appKey=%s&from=bcqrlogin",
                "http://login.waptest.taobao.com/qrcodeShow.htm?appKey=%s&from=bcqrlogin", "http://login.wapa.taobao.com/qrcodeShow.htm?appKey=%s&from=bcqrlogin",
                "http://login.m.taobao.com/qrcodeShow.htm?appKey=%s&from=bcqrlogin"}[registry];

        String[] configKeys = new String[]{"http://qrlogin.daily.taobao.net/qrcodelogin/generateNoLoginQRCode.do?lt=m", "http://qrlogin.daily.taobao.net/qrcodelogin/generateNoLoginQRCode.do?lt=m",
                "https://qrlogin.taobao.com/qrcodelogin/generateNoLoginQRCode.do?lt=m", "https://qrlogin.taobao.com/qrcodelogin/generateNoLoginQRCode.do?lt=m"};
        // Of the values chosen by the index, the QR login URL is written to AppConfig.qrLoginUrl.
        AppConfig.qrLoginUrl = configKeys[registry];

        if (AppConfig.label == null) {
            unused = new String[]{"", "", "", ""}[registry];
        }

        ServiceRegistry serviceRegistry = AppHolder.serviceRegistry;
        LogUtil.info("init", "registerRpc");
        try {
            Object instance;
            try {
                // The RPC implementation is created by class name. A NoSuchMethodError while
                // creating it registers null, and a NoSuchMethodError from register itself makes
                // the method return false.
                instance = ReflectionLoader.instantiate("com.ali.auth.third.mtop.rpc.impl.MtopRpcServiceImpl");
            } catch (NoSuchMethodError error) {
                error.printStackTrace();
                instance = null;
            }
            serviceRegistry.register(new Class[]{AppNetUtils.class}, instance, null);
        } catch (NoSuchMethodError error) {
            error.printStackTrace();
            return false;
        }

        LogUtil.info("init", "registerStorage");
        try {
            AppHolder.servicesReady = false;
            boolean ready = AppHolder.servicesReady;
        } catch (Throwable e) { }

        try {
            Object securityGuard;
            try {
                securityGuard = ReflectionLoader.instantiate("com.ali.auth.third.securityguard.SecurityGuardWrapper");
            } catch (NoSuchMethodError error) {
                error.printStackTrace();
                securityGuard = null;
            }
            serviceRegistry.register(new Class[]{LogUtil.class}, securityGuard, null);
            // After registration, the lookup must give null or a LogUtil. Anything else throws
            // ClassCastException, which this catch does not take, so it reaches initSdk's catch
            // and is reported there.
            if (!(serviceRegistry.getMatching(LogUtil.class, null) == null) && !(serviceRegistry.getMatching(LogUtil.class, null) instanceof LogUtil)) {
                throw new ClassCastException();
            }
            boolean ready2 = AppHolder.servicesReady;
        } catch (NoSuchMethodError error) {
            error.printStackTrace();
            return false;
        }

        LogUtil.info("init", "registerUserTrack");
        try {
            Object userTracker;
            try {
                userTracker = ReflectionLoader.instantiate("com.ali.auth.third.ut.UserTrackerImpl");
            } catch (NoSuchMethodError error) {
                error.printStackTrace();
                userTracker = null;
            }
            serviceRegistry.register(new Class[]{PushUtils.class}, userTracker, null);
        } catch (NoSuchMethodError error) {
            error.printStackTrace();
            return false;
        }

        Map<String, String> singletonMap = Collections.singletonMap("plugin.vendor", "kernel");
        // The module registry is registered for both executor types with the vendor property
        // kernel, and the task service with the scope property system.
        serviceRegistry.register(new Class[]{TaskExecutor.class, ExecutorService.class}, AppHolder.moduleRegistry, singletonMap);
        serviceRegistry.register(new Class[]{TaskService.class}, ServiceHolder.instance, Collections.singletonMap("scop", "system"));
        TaskService taskService = (TaskService) serviceRegistry.getMatching(TaskService.class, null);

        boolean ready3 = AppHolder.servicesReady;
        LogUtil.info("init", "register login service");
        try {
            // The online login adapter is tried first and the offline one second. If neither class
            // exists, the result becomes false, but the remaining steps still run.
            ReflectionLoader.register(Class.forName(LoginAdapter.class.getName()), "com.ali.auth.third.login.LoginLifecycleAdapter");
        } catch (ClassNotFoundException e3) {
            LogUtil.info("init", "register offline login service");
            try {
                ReflectionLoader.register(Class.forName("com.ali.auth.third.offline.login.LoginLifecycleAdapter"), "com.ali.auth.third.offline.login.LoginLifecycleAdapter");
                boolean ready4 = AppHolder.servicesReady;
            } catch (ClassNotFoundException e4) {
                validationResult = false;
            }
        }
        // servicesReady was set to false earlier in this method, so this registration runs unless
        // that flag has changed since; a missing class is ignored.
        if (!AppHolder.servicesReady) {
            LogUtil.info("init", "register account link service");
            try {
                ReflectionLoader.register(Class.forName("com.ali.auth.third.accountlink.AccountLinkLifecycleAdapter"), "com.ali.auth.third.accountlink.AccountLinkLifecycleAdapter");
            } catch (ClassNotFoundException e) { }
        }
        LogUtil.info("init", "INIT SUCCESS");
        // The result is false only when neither login adapter is found, or when a
        // NoSuchMethodError escapes one of the registrations above, which return early.
        return validationResult;
    }

    public void initSdk() { try { LogUtil.debug("init", "timeStamp=" + readTimestamp());
        boolean ready = AppHolder.servicesReady; } catch (Exception e) { LogUtil.error("init", e.getMessage(), e); }
        LogUtil.info("init", "sdk version = 2.0.0");
        Context appContext = AppHolder.appContext;

        // The device id is looked up only while none is stored. It is fetched through a reflective
        // call to getUtdid on UtdidProvider; a null result or an error queues BackgroundTask 1,
        // and a found id is stored and queues BackgroundTask 2.
        if (TextUtils.isEmpty(LogUtil.utdid)) { String utdidClassName = ReflectionLoader.utdidClassName;
            String utdid = null;
            Class<UtdidProvider> providerClass = null;
            try { providerClass = UtdidProvider.class; } catch (Throwable th) { }
            if (providerClass != null) { try {
                    Object invoke = providerClass.getMethod("getUtdid", Context.class).invoke(null, appContext); if (invoke == null) { LogUtil.debug("DeviceInfo", "get utdid null"); } else { utdid = (String) invoke; } } catch (Exception e) {
                    LogUtil.debug("DeviceInfo", "get utdid error");
                }
            }
            if (utdid == null) { AppHolder.moduleRegistry.postTask(new BackgroundTask(appContext, 1)); } else { LogUtil.utdid = utdid; LogUtil.debug("DeviceInfo", "utdid = " + utdid);
                AppHolder.moduleRegistry.postTask(new BackgroundTask(appContext, 2)); } }
        // initDone turns true only when registerServices returns true, so a failed run retries on
        // the next call. Once initDone is true, later calls skip straight to the success callback.
        if (!AppHolder.initDone) { boolean started = false; try { CookieSyncManager.createInstance(AppHolder.getApplicationContext()); if (registerServices()) { AppHolder.initDone = true; started = true; } } catch (Throwable th) { LogUtil.error("init", "fail to sync start", th); reportInitFailure(th); }
            if (!started) { LogUtil.info("init", " INIT FAILURE");
             // On failure, InitCallback 0 is posted and the method returns before the success
             // callback and log are reached.
             AppHolder.moduleRegistry.postUITask(new InitCallback(this, 0)); return; } }
        AppHolder.moduleRegistry.postUITask(new InitCallback(this, 1)); LogUtil.info("init", "INIT SUCCESS"); }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and the
        // original exception travels unchanged. The RuntimeException return type lets callers
        // write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
