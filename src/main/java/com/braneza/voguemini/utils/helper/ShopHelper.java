/*
 * Opens Taobao/Tmall and JD pages through one shared instance. The first openTaobao call shows a
 * loading dialog on a BaseActivity and runs an init callback. On success it sets useAlibc, so
 * later calls go straight to openTaobaoInternal; on failure it shows a toast and opens the raw url
 * externally. openTaobaoInternal chooses an item page, a shop page or a plain url page, then
 * checks the cached config and the request dispatcher. It stores the new TradeSession in
 * SessionHolder.current before the final call. openJd shows the same loading dialog and calls
 * AnalyticsTracker.startJd unless useJd is set; when it is set, openJdInternal calls openKepler
 * directly with the shared keplerParam.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.braneza.voguemini.activity.BaseActivity;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import account.AccountHelper;
import alarm.AlarmCommitter;
import app.auth.callback.AuthCallback;
import cache.CacheManager;
import app.baichuan.ConfigManager;
import app.context.ApplicationHolder;
import device.DeviceInfo2;
import app.netcheck2.ShanYanViewUtils;
import app.eventbus.CallbackHandler;
import holder.SessionHolder;
import jd.AnalyticsTracker;
import app.login4.KeplerLoader;
import message.TradeMessage;
import app.passport.PassportManager;
import app.trade.bridge.TrendVideoPresenter;
import trade.webview.ApiRequest;
import result.ResultListener2;
import app.config3.AppConfig;
import session.TradeSession;
import app.trade.common.AppConstants;
import trade.TaskExecutor;
import app.util3.CommonUtils;

import java.util.HashMap;

/*
 * 淘宝 京东
 * */
public final class ShopHelper {
    /**
     * Starts false in getInstance and becomes true in the init success callback; once it is true,
     * openTaobao skips both the init and the loading dialog.
     */
    public boolean useAlibc;
    /**
     * When true, openJd bypasses startJd and the loading dialog and opens the url at once.
     */
    public boolean useJd;
    /**
     * Created once in getInstance and passed to every openKepler call, so all JD opens share the
     * same attach parameters.
     */
    public KeplerAttachParameter keplerParam;
    public static ShopHelper instance;

    /**
     * Creates the single instance lazily under the class lock and checks for null again inside the
     * lock, so two threads that race past the first check do not both build one.
     */
    public static ShopHelper getInstance() {
        if (instance == null) {
            synchronized (ShopHelper.class) {
                if (instance == null) {
                    final ShopHelper shopHelper = new ShopHelper();
                    shopHelper.useAlibc = false;
                    shopHelper.keplerParam = new KeplerAttachParameter();
                    instance = shopHelper;
                }
            }
        }
        return instance;
    }

    /**
     * 如果 里传参itemID 会解析出来跳转详情 要不然跳转shop
     */
    public final void openTaobao(final Context context, final String url, final String itemId, final String shopId, final boolean isTmall) {
        // Fast path after a successful init: no loading dialog and no second init.
        if (useAlibc) {
            openTaobaoInternal(context, url, itemId, shopId, isTmall);
            return;
        }
        try {
            // Only a BaseActivity has a loading dialog; any other Context goes on without one.
            if (context instanceof BaseActivity) {
                final BaseActivity activity = ((BaseActivity) context);
                // 先显示dialog
                activity.showLoading();
            }
            final Application application = ApplicationHolder.getApplication();
            // Both callback branches hide the loading dialog shown above before doing anything
            // else, so it does not stay on screen after either outcome.
            com.alibaba.baichuan.android.trade.b_2.b(application, new AlibcTradeInitCallback() {
                @Override
                public void onSuccess() {
                    useAlibc = true;
                    closeIfActivity(context);
                    openTaobaoInternal(context, url, itemId, shopId, isTmall);
                }

                @Override
                public void onFailure(int code, String msg) {
                    closeIfActivity(context);
                    CommonUtils.showMessage("很抱歉，打开淘宝失败~");
                    // The fallback opens the unmodified url from whichever activity is on top, not
                    // from the passed context.
                    ShopLinkRouter.openExternalUri(AccountHelper.getTopActivity(), url);
                }
            });
        } catch (Exception e) {
            // A synchronous exception gets the same hide, toast and external-url fallback as an
            // init failure.
            closeIfActivity(context);
            CommonUtils.showMessage("很抱歉，打开淘宝失败~");
            ShopLinkRouter.openExternalUri(AccountHelper.getTopActivity(), url);
        }
    }

    /**
     * Returns quietly for a null context or a finishing Activity, so nothing launches on a closing
     * screen. Once a target exists, context must be an Activity, because both branches cast it.
     */
    public final void openTaobaoInternal(final Context context, final String url, final String itemId, final String shopId, final boolean isTmall) {
        final String str = "";
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        AuthCallback showParams = new AuthCallback();
        // Auto is the default open type; a shop id or an item id switches it to Native below.
        showParams.payload = OpenType.Auto;
        showParams.callback = str;
        if (isTmall) {
            showParams.params = "tmall";
        } else {
            showParams.params = "taobao";
        }
        showParams.callback = str;
        // 设置默认的渠道Pid及其它参数
        AlibcTaokeParams taokeParams = new AlibcTaokeParams(str, str, str);
        HashMap<String, String> parms = new HashMap<>();
        AlarmCommitter alarmCommitter = null;
        String pageType = "shop";
        // 店铺
        if (!TextUtils.isEmpty(shopId)) {
            // Shop target: kind 1 carries the shop id. An item id checked next replaces it.
            alarmCommitter = new AlarmCommitter(1);
            if (!TextUtils.isEmpty(shopId)) {
                alarmCommitter.value = shopId;
            }
            showParams.payload = OpenType.Native;
        }
        // 商品详情，优先于店铺
        if (!TextUtils.isEmpty(itemId)) {
            alarmCommitter = new AlarmCommitter(0);
            if (!TextUtils.isEmpty(itemId)) {
                // Only all-digit item ids are kept. "601234" is used as is, while "abc12" leaves
                // value null, which then fails the validity check below with error 500.
                if (!itemId.matches("^\\d+$")) {
                    KeplerLoader.getInstance();
                    alarmCommitter.value = null;
                } else {
                    alarmCommitter.value = itemId;
                }
            }
            showParams.payload = OpenType.Native;
            pageType = "detail";
        }
        // A shop or item target exists. Otherwise the url branch runs, and with no ids and an
        // empty url nothing happens at all.
        if (alarmCommitter != null) {
            final Activity activity = ((Activity) context);
            final WebViewClient webViewClient = new WebViewClient();
            final WebChromeClient webChromeClient = new WebChromeClient();
            final AlibcTradeCallback tradeCallback = new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult tradeResult) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            };
            final ConfigDO localConfigInfo = ConfigManager.getInstance().getConfig();
            // A cached config with st equal to 0 blocks the open: tradeCallback gets code 1300
            // with the config's em text, and no request is built.
            if ((localConfigInfo != null) && (localConfigInfo.getSt() == 0)) {
                localConfigInfo.getEm();
                final String tag = AppConstants.value;
                final String appKey = AppConfig.appKey;
                tradeCallback.onFailure(1300, localConfigInfo.getEm());
                return;
            }
            final ApiRequest apiRequest = new ApiRequest(str, 1);
            // For id targets the request's url field holds the page type, "detail" or "shop", not
            // a web address.
            apiRequest.url = pageType;
            final ResultListener2 resultHandler = ResultListener2.create();
            resultHandler.committer = alarmCommitter;
            resultHandler.timeout = 200;
            boolean valid = false;
            // Both kinds need a non-empty value. Only kind 0 can arrive here with null, from a
            // non-numeric itemId, because kind 1 is created only for a non-empty shopId.
            switch (alarmCommitter.kind) {
                case 0: {
                    if (alarmCommitter.value != null && !TextUtils.isEmpty(alarmCommitter.value)) {
                        valid = true;
                        break;
                    }
                    break;
                }
                default: {
                    if (alarmCommitter.value != null && !TextUtils.isEmpty(alarmCommitter.value)) {
                        valid = true;
                        break;
                    }
                    break;
                }
            }
            if (!valid) {
                final TradeMessage message = TradeMessage.create("AlibcPage");
                TaskExecutor.getInstance().postUITask(new com.google.common.util.concurrent.MultiTaskRunnable(tradeCallback, message, 17));
                final String tag = AppConstants.value;
                final String appKey = AppConfig.appKey;
                tradeCallback.onFailure(500, "参数错误");
                return;
            }
            final PassportManager passportManager = new PassportManager(tradeCallback, 4);
            final CallbackHandler callbackHandler = new CallbackHandler(alarmCommitter, 5);
            // If the dispatcher returns null, no session is created and no page opens.
            final ApiRequest dispatchedRequest = ShanYanViewUtils.checkAndDispatchUrl(localConfigInfo, apiRequest, callbackHandler, passportManager::onErrorCode);
            if (dispatchedRequest != null) {
                final TradeSession session = new TradeSession(AppConfig.application, dispatchedRequest);
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    final String tag = AppConstants.value;
                }
                // Replaces any earlier session, and is set before the final call so that the
                // session is already in place when that call runs.
                SessionHolder.current = session;
                com.alibaba.baichuan.android.trade.a_2.a(activity, webViewClient, webChromeClient, showParams, taokeParams, parms, dispatchedRequest, resultHandler, tradeCallback);
            }
        } else {
            // url
            if (!TextUtils.isEmpty(url)) {
                final Activity activity = ((Activity) context);
                final WebViewClient webViewClient = new WebViewClient();
                final WebChromeClient webChromeClient = new WebChromeClient();
                final AlibcTradeCallback tradeCallback = new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                };
                String pageUrl = url;
                if (!TextUtils.isEmpty(url)) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(url);
                    sb.append(url.contains("?") ? "&ttid=" : "?ttid=");
                    sb.append(AppConfig.channelId);
                    pageUrl = sb.toString();
                }
                parms.put("identity", str);
                final ConfigDO localConfigInfo = ConfigManager.getInstance().getConfig();
                // Same config gate as the id branch: st equal to 0 stops here with code 1300.
                if ((localConfigInfo != null) && (localConfigInfo.getSt() == 0)) {
                    localConfigInfo.getEm();
                    final String tag = AppConstants.value;
                    final String appKey = AppConfig.appKey;
                    tradeCallback.onFailure(1300, localConfigInfo.getEm());
                    return;
                }
                final ApiRequest apiRequest = new ApiRequest(pageUrl, 1);
                final TrendVideoPresenter tradePresenter = new TrendVideoPresenter(0);
                tradePresenter.extra = activity;
                tradePresenter.target = tradeCallback;
                final CacheManager callback = new CacheManager(1);
                // Unlike id targets, result codes go to a TrendVideoPresenter that holds the
                // activity and callback, and a CacheManager is the dispatch callback.
                final ApiRequest dispatchedRequest = ShanYanViewUtils.checkAndDispatchUrl(localConfigInfo, apiRequest, callback, tradePresenter::onResultCode);
                if (dispatchedRequest != null) {
                    final TradeSession session = new TradeSession(AppConfig.application, dispatchedRequest);
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        final String tag = AppConstants.value;
                    }
                    SessionHolder.current = session;
                    com.alibaba.baichuan.android.trade.d_2 page = new com.alibaba.baichuan.android.trade.d_2();
                    page.b = pageUrl;
                    // Only http or https urls are copied into method, trimmed; any other scheme
                    // leaves method null.
                    dispatchedRequest.method = URLUtil.isNetworkUrl(pageUrl) ? pageUrl.trim() : null;
                    if (com.alibaba.baichuan.android.trade.d_2.class.getSuperclass() != null
                            && com.alibaba.baichuan.android.trade.d_2.class.getSuperclass().getName()
                            .equals(com.alibaba.baichuan.android.trade.d_2.class.getName()) || pageUrl != null) {
                        final ResultListener2 resultHandler = ResultListener2.create();
                        // Here the handler carries the page object instead of an AlarmCommitter,
                        // with timeout 100 instead of the 200 used for id targets.
                        resultHandler.task = page;
                        resultHandler.timeout = 100;
                        com.alibaba.baichuan.android.trade.a_2.a(activity, webViewClient, webChromeClient, showParams, taokeParams, parms, dispatchedRequest, resultHandler, tradeCallback);
                        return;
                    }
                    final TradeMessage message = TradeMessage.create("AlibcPage");
                    TaskExecutor.getInstance().postUITask(new com.google.common.util.concurrent.MultiTaskRunnable(tradeCallback, message, 17));
                    final String tag = AppConstants.value;
                    tradeCallback.onFailure(500, "参数错误");
                }
            }
        }
    }

    /**
     * Any exception from openKepler is printed and dropped, so the caller gets no failure signal.
     */
    public final void openJdInternal(Context context, String url) {
        try {
            AnalyticsTracker.openKepler(url, keplerParam, context, new DeviceInfo2());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openJd(Context context, String url) {
        // Same fast-path pattern as openTaobao, controlled by useJd.
        if (useJd) {
            openJdInternal(context, url);
            return;
        }

        try {
            if (context instanceof BaseActivity) {
                final BaseActivity activity = ((BaseActivity) context);
                // 先显示dialog
                activity.showLoading();
            }
            final Application application = ApplicationHolder.getApplication();
            // The ConfigManager handed to startJd holds this helper, the context and the url.
            final ConfigManager configManager = new ConfigManager();
            configManager.owner = ShopHelper.this;
            configManager.context = context;
            configManager.url = url;
            AnalyticsTracker.startJd(application, configManager);
        } catch (Exception e) {
            // Unlike openTaobao there is no external-url fallback here; the user only sees a
            // toast.
            closeIfActivity(context);
            CommonUtils.showMessage("很抱歉，打开京东失败~");
        }
    }

    /**
     * Hides the loading dialog shown by openTaobao or openJd. Null contexts, contexts that are not
     * a BaseActivity, and finishing activities are ignored.
     */
    public static void closeIfActivity(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity.isFinishing()) {
                return;
            }
            activity.hideLoading();
        }
    }
}
