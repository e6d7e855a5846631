/*
 * Runs one small job on a worker thread, chosen by taskType, on whatever object payload holds. The
 * jobs are: loading or refreshing a cached app-list configuration, sending a tracking event by
 * reflection or by an HTTP GET, rebuilding the size and count totals of a cache directory, moving
 * the next queued task of a SerialExecutor onto its executor, appending an entry to the crash log,
 * failing a login callback, showing the soft keyboard, asking a web page for model info, and
 * closing an activity. Several jobs read and write static state on other classes, such as
 * MatrixAppManager.matrixAppData, NetworkUtils flags and CrashLogger.logFile, so concurrent runs
 * share that state.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import app.navigation.FileCache;
import app.util3.CommonUtils;
import crashlog.CrashLogger;
import crashlog.SerialExecutor;
import deferred.DeferredAction;
import app.helper.ActionDispatcher;
import event.IssueInfoStore;
import app.crypto.AppHelper;
import qrlogin.LoginTask;
import app.passport.PassportManager;
import app.netcheck.PreferenceCache;
import reflect.ReflectionUtils;
import fenlario.util.SdkUtils;
import app.device.SessionManager;
import trace.NetworkUtils;
import tracking.HitBuilder;
import app.model.WebPresenter;

import com.alibaba.alibclinkpartner.smartlink.data.MAtrixAppData;
import com.braneza.voguemini.activity.article.CommentActivity;
import com.braneza.voguemini.activity.mgz.MgzBigActivity;
import com.braneza.voguemini.fragment.ActivityFragment;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.view.searchView.SearchInputView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one of several small tasks, selected by {@code taskType}, on {@code payload}.
 */
public final class BackgroundTask implements Runnable {

    /**
     * The Task type.
     */
    public final int taskType;

    /**
     * The Payload.
     */
    public Object payload;

    /**
     * Instantiates a new Background tasks.
     *
     * @param taskType the task type
     */
    public BackgroundTask(int taskType) {
        // Leaves payload null, which suits only case 0; it is the one branch that never reads
        // payload, while every other case casts or dereferences it.
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        // Each case casts payload to the type it expects, so a mismatched payload throws
        // ClassCastException; any taskType outside 0 to 10 reaches the default, which treats
        // payload as a DeferredAction.
        switch (taskType) {
            case 0:
                // When the in-memory app data is null or empty, it is replaced by the copy stored
                // under matrix_config_data, or by a new empty MAtrixAppData if nothing is stored.
                if (MatrixAppManager.matrixAppData.appinfo == null || MatrixAppManager.matrixAppData.appinfo.size() == 0) {
                    MatrixAppManager.matrixAppData = (MAtrixAppData) PreferenceCache.getObject("matrix_config_data", new MAtrixAppData());
                }
                if (MatrixAppManager.matrixAppData.appinfo == null || MatrixAppManager.matrixAppData.appinfo.size() == 0) {
                    // If the stored copy is empty too, a built-in JSON literal is parsed so that a
                    // fallback app list exists before the expiry check below.
                    MatrixAppManager.matrixAppData = SdkUtils.Companion.parseAppData("{\"appinfo\":{\"taobao\":{\"appkey\":\"YOUR_TAOBAO_APPKEY\",\"appname\":\"手机淘宝\",\"scheme\":\"tbopen://\",\"action\":\"com.taobao.open.intent.action.GETWAY\",\"packageName\":\"com.taobao.taobao\",\"uri\":\"tbopen://m.taobao.com/tbopen/index.html?h5Url=${url}&backURL=${backUrl}&visa=${visa}\",\"downloadUrl\":\"https://h5.m.taobao.com/hd/downLoadAnroidSimple.html\"},\"tmall\":{\"appkey\":\"YOUR_TMALL_APPKEY\",\"appname\":\"手机天猫\",\"scheme\":\"tmall://\",\"action\":\"com.tmall.wireless.intent.action.APPLINK\",\"packageName\":\"com.tmall.wireless\",\"uri\":\"tmall://page.tm/appLink?h5Url=${url}&backURL=${backUrl}&visa=${visa}\",\"downloadUrl\":\"https://pages.tmall.com/wow/mit/act/download\"},\"alipay\":{\"appkey\":\"YOUR_ALIPAY_APPKEY\",\"appname\":\"支付宝\",\"scheme\":\"alipays://\",\"action\":\"\",\"packageName\":\"com.eg.android.AlipayGphone\",\"uri\":\"alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=h5page/pages/h5page/h5page?targetURI=${url}\",\"downloadUrl\":\"\"}},\"version\":\"0\",\"validtime\":\"604800000\",\"sign\":\"\"}");
                }
                try {
                    if (MatrixAppManager.matrixAppData != null && MatrixAppManager.matrixAppData.appinfo != null && MatrixAppManager.matrixAppData.appinfo.size() != 0) {
                        // Time of the last stored request, or 0 if none was ever saved, which
                        // makes the age equal to the current clock value.
                        long localSaveTime = (Long) PreferenceCache.getValue("last_matrix_config_request_time", 0L);
                        long validtime = 0;
                        // A validtime that fails to parse is logged and stays 0, so the data
                        // counts as expired whenever any time has passed since the last save.
                        try {
                            validtime = Long.parseLong(MatrixAppManager.matrixAppData.validtime);
                        } catch (Exception e) {
                            CommonUtils.logDebug("ALSLSmartLinkSDK", "getMatrixAppList", "过期时间转换异常：" + e.toString());
                        }
                        // Example: last saved at 1,000 ms with validtime 500; at 1,400 the age is
                        // 400 ≤ 500, so the method returns without a request; at 1,600 the age is
                        // 600 > 500, so a refresh is requested.
                        if (System.currentTimeMillis() - localSaveTime <= validtime) {
                            return;
                        }
                        CommonUtils.logDebug("ALSLSmartLinkSDK", "getMatrixAppList", "本地配置信息过期，请求拉取");
                        // Expired but present data is refreshed through a CallbackDispatcher with
                        // code 23, while missing data below uses an ActionDispatcher with code 20.
                        MatrixAppManager.requestMatrixAppList(new CallbackDispatcher(this, 23));
                    } else {
                        CommonUtils.logDebug("ALSLSmartLinkSDK", "getMatrixAppList", "本地无矩阵APP配置信息，请求拉取数据");
                        MatrixAppManager.requestMatrixAppList(new ActionDispatcher(this, 20));
                    }
                } catch (Exception e) {
                    // Any exception during the check or request is logged here, so it does not
                    // escape run.
                    CommonUtils.logError("ALSLSmartLinkSDK", "getMatrixAppList", "方法异常：" + e.toString());
                }
                return;
            case 1:
                boolean ifUTExistTemp;
                // The availability of UT is determined once and then cached.
                synchronized (NetworkUtils.class) {
                    // The lock on NetworkUtils.class makes the firstCheck test and its reset
                    // atomic, so concurrent first runs set utExist once and each reads a
                    // consistent value.
                    if (NetworkUtils.firstCheck) {
                        try {
                            NetworkUtils.utExist = true;
                        } catch (Exception e) {
                            CommonUtils.logError("ALSLUserTraceManager", "isUTExsist", "ut do not exist , errmsg =" + e.toString());
                            NetworkUtils.utExist = false;
                        }
                        NetworkUtils.firstCheck = false;
                    }
                    ifUTExistTemp = NetworkUtils.utExist;
                }
                if (ifUTExistTemp) {
                    IssueInfoStore dataInfo = (IssueInfoStore) payload;
                    String[] argTypes = {"java.lang.String"};
                    Object[] args = {dataInfo.getEventId()};
                    Object builderObj;
                    try {
                        // RuntimeExceptions are rethrown unchanged; checked reflection failures
                        // are logged and leave builderObj null, and that null is still passed to
                        // the invokeMethod calls below.
                        builderObj = ReflectionUtils.newInstance(HitBuilder.class, args, ReflectionUtils.toClasses(argTypes));
                    } catch (RuntimeException e) {
                        throw e;
                    } catch (Exception e) {
                        CommonUtils.logError("ALSLReflectionUtils", "newInstance", "reflection error , errmsg =" + e.toString());
                        builderObj = null;
                    }
                    // The calls run in order: set the event properties on the builder, build them
                    // into a Map, get the analytics singleton, get its tracker named
                    // ALPLinkPartnerSDK, then send the built map through that tracker.
                    ReflectionUtils.invokeMethod("com.ut.mini.UTHitBuilders$UTCustomHitBuilder", "setProperties", new String[]{"java.util.Map"}, builderObj, new Object[]{dataInfo.getProperties()});
                    Map builderMap = (Map) ReflectionUtils.invokeMethod("com.ut.mini.UTHitBuilders$UTCustomHitBuilder", "build", null, builderObj, null);
                    Object utAnalyticsInstance = ReflectionUtils.invokeMethod("com.ut.mini.UTAnalytics", "getInstance", null, null, null);
                    Object mTracker = ReflectionUtils.invokeMethod("com.ut.mini.UTAnalytics", "getTracker", new String[]{"java.lang.String",}, utAnalyticsInstance, new String[]{"ALPLinkPartnerSDK"});
                    ReflectionUtils.invokeMethod("com.ut.mini.UTTracker", "send", new String[]{"java.util.Map"}, mTracker, new Object[]{builderMap});
                } else {
                    IssueInfoStore dataInfo = (IssueInfoStore) payload;
                    final HashMap<String, String> dimensions = new HashMap<String, String>();
                    String eventId = dataInfo.getEventId();
                    // An empty event id becomes null, and string concatenation then writes the
                    // text null into the URL path.
                    if (TextUtils.isEmpty(eventId)) {
                        eventId = null;
                    }
                    HashMap<String, String> hashMap = dataInfo.getProperties();
                    // Null properties add no query parameters, so the URL ends at the question
                    // mark.
                    if (hashMap != null) {
                        dimensions.putAll(hashMap);
                    }
                    //aplus的打点接口
                    StringBuffer sbUrl = new StringBuffer().append("https://wgo.mmstat.com/" + eventId + "?");
                    StringBuffer sbDim = new StringBuffer();
                    if (!dimensions.isEmpty()) {
                        for (String key : dimensions.keySet()) {
                            String value = dimensions.get(key);
                            // If encoding throws, the key or value is appended raw.
                            try {
                                if (value != null) {
                                    value = URLEncoder.encode(value, "utf-8");
                                }
                                key = URLEncoder.encode(key, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                Log.e("d", e.toString());
                            }
                            // Pairs whose value is null are dropped, and each kept pair gets a
                            // leading ampersand.
                            if (value != null) {
                                sbDim.append("&").append(key).append("=").append(value);
                            }
                        }
                    }
                    // substring(1) removes only the first ampersand. Example: a=1 and b="x y"
                    // build "&a=1&b=x+y", which becomes "a=1&b=x+y"; the pair order follows
                    // HashMap iteration and is not fixed.
                    sbUrl.append(sbDim.length() == 0 ? "" : sbDim.toString().substring(1));
                    String dataInfoUrl = sbUrl.toString();
                    CommonUtils.logDebug("ALSLAplus", "send", "Aplus打点上报的url = " + dataInfoUrl);
                    // Sends the finished URL as a GET with a null second argument.
                    CommonUtils.httpGet(dataInfoUrl, null);
                }
                return;
            case 2:
                FileCache fileCache = (FileCache) payload;
                // listFiles returns null when the path is not a readable directory, and in that
                // case the counters stay unchanged.
                File[] files = fileCache.directory.listFiles();
                if (files != null) {
                    int size = 0;
                    int count = 0;
                    for (File f : files) {
                        size += f.length();
                        count += 1;
                        // Records each file's last-modified time, keyed by the file.
                        fileCache.entries.put(f, f.lastModified());
                    }
                    // The totals are set only after the whole scan, replacing earlier values
                    // instead of adding to them.
                    fileCache.currentSize.set(size);
                    fileCache.count.set(count);
                }
                return;
            case 3:
                SerialExecutor threadKeeper = (SerialExecutor) payload;
                // Moves at most one queued task to the executor per run; an empty queue does
                // nothing.
                if (!threadKeeper.tasks.isEmpty()) {
                    Runnable r = (Runnable) threadKeeper.tasks.poll();
                    threadKeeper.executor.execute(r);
                }
                return;
            case 4:
                Serializable log = (Serializable) payload;
                // Logging is skipped entirely when no log file has been set.
                if (CrashLogger.logFile != null) {
                    CrashLogger.getInstance();
                    File nowLogfile = CrashLogger.logFile;
                    long nowLogSize = 0;
                    // A missing file counts as size 0, so no roll happens.
                    if ((nowLogfile != null && nowLogfile.exists())) {
                        nowLogSize = nowLogfile.length();
                    }
                    // The roll happens before the writer opens, and the writer then reads
                    // CrashLogger.logFile again, so the entry goes to whatever file that field
                    // points to after the roll.
                    if (nowLogSize > CrashLogger.maxSize) {
                        CrashLogger.getInstance();
                        CrashLogger.rollLogFile();
                    }
                    PrintWriter printWriter = null;
                    try {
                        // The writer appends instead of truncating and flushes on each println.
                        printWriter = new PrintWriter(new FileWriter(CrashLogger.logFile, true), true);
                        // A Throwable is written as a crash_time line and its full stack trace;
                        // any other value as a bracketed timestamp, a dash and its toString.
                        if (log instanceof Throwable) {
                            printWriter.println("crash_time：" + CrashLogger.dateFormat.format(new Date()));
                            ((Throwable) log).printStackTrace(printWriter);
                        } else {
                            CrashLogger.getInstance();
                            String time = "[" + CrashLogger.dateFormat.format(new Date()) + "]";
                            printWriter.println(time + " - " + log.toString());
                        }
                        // The end marker and blank line mark where one entry ends and the next
                        // begins.
                        printWriter.println("------>end of log");
                        printWriter.println();
                        printWriter.close();
                    } catch (IOException e) {
                        // On IOException the trace is printed and this entry is not written.
                        e.printStackTrace();
                    }
                }
                return;
            case 5:
                LoginTask task = (LoginTask) payload;
                ((SessionManager) task.callback).onFailure(0, "");
                return;
            case 6:
                SearchInputView searchView = (SearchInputView) payload;
                AppHelper.showKeyboard(searchView.editText);
                return;
            case 7:
                CommentActivity  actv =(CommentActivity) payload;
                // The input service comes from the edit field's own context, and flag 0 requests
                // the keyboard without extra options.
                InputMethodManager imm = (InputMethodManager)
                        actv.commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(actv.commentEdit, 0);
                break;
            case 8:
                ActivityFragment fragment = (ActivityFragment) payload;
                WebPresenter mWeb = fragment.webBridge;

                // Returns without calling the page unless a user is logged in and the web bridge
                // reports ready.
                if (!PassportManager.getInstance().isLoggedIn() || !mWeb.isWebReady())
                    return;
                String params[] = {"", "true"};
                // Calls the page function getModelInfo with an empty string and "true" as
                // arguments.
                mWeb.webView.evaluateJs("getModelInfo", params);
                break;
            case 9:
                final com.taobao.tao.remotebusiness.a.c cle = (com.taobao.tao.remotebusiness.a.c) payload;
                cle.d.handleResponse(cle.e);
                break;
            case 10:
                MgzBigActivity mgzBig = (MgzBigActivity) payload;
                mgzBig.finish();
                mgzBig.overrideTransition(0,0);
                break;
            default:
                (( DeferredAction) payload).perform();
        }
    }

    /**
     * Instantiates a new Background tasks.
     *
     * @param payload  the payload
     * @param taskType the task type
     */
    public BackgroundTask(Object payload, int taskType) {
        // Pairs a payload with its task type; the payload must match the type that case casts to.
        this.taskType = taskType;
        this.payload = payload;
    }
}
