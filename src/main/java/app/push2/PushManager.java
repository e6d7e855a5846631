/*
 * A lazily created singleton that holds the push client's configuration and workers. The
 * constructor picks one set of register, switch, tag and alias endpoints, domestic or
 * international, and shares one scheduled executor among two push tasks, a sender, a connector and
 * a reporter. It then marks the client started. getInstance uses double-checked locking on the
 * volatile instance, so concurrent first calls build only one manager, and the context passed on
 * later calls is ignored. Every component receives the same application context and the same
 * endpoint object.
 */
package app.push2;

import android.content.Context;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.util.concurrent.ScheduledExecutorService;

import app.settings.AppConfig;

import app.pushtask.PushConnector;
import app.pushtask.PushReporterImpl;
import app.pushtask.PushSenderImpl;
import app.pushtask.PushTask;
import app.pushtask.PushTaskImpl;

public final class PushManager {
    public static volatile PushManager instance;
    public Object appContext;
    public Object apiConfig;
    public Object scheduler;
    public boolean started;
    public Object pushTaskPrimary;
    public Object pushTaskSecondary;
    public Object pushSender;
    public Object pushConnector;
    public Object pushReporter;

    /**
     * The no-argument constructor sets nothing: the context, config, scheduler and workers stay
     * null and started stays false. getInstance never calls it.
     */
    public PushManager() {
    }

    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from replacing an instance that another thread has just built.
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    public PushManager(Context context) {
        super();
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held for the life of the singleton.
        Context appCtx = context.getApplicationContext();
        this.appContext = appCtx;
        PushUrls urls = new PushUrls();
        urls.urlRegister = "https://api-push.meizu.com/garcia/api/client/message/registerPush";
        urls.urlUnregister = "https://api-push.meizu.com/garcia/api/client/message/unRegisterPush";
        urls.urlGetRegisterSwitch = "https://api-push.meizu.com/garcia/api/client/message/getRegisterSwitch";
        urls.urlChangeRegisterSwitch = "https://api-push.meizu.com/garcia/api/client/message/changeRegisterSwitch";
        urls.urlChangeAllSwitch = "https://api-push.meizu.com/garcia/api/client/message/changeAllSwitch";
        urls.urlSubscribeTags = "https://api-push.meizu.com/garcia/api/client/message/subscribeTags";
        urls.urlUnsubscribeTags = "https://api-push.meizu.com/garcia/api/client/message/unSubscribeTags";
        urls.urlUnsubAllTags = "https://api-push.meizu.com/garcia/api/client/message/unSubAllTags";
        urls.urlGetSubTags = "https://api-push.meizu.com/garcia/api/client/message/getSubTags";
        urls.urlSubscribeAlias = "https://api-push.meizu.com/garcia/api/client/message/subscribeAlias";
        urls.urlUnsubscribeAlias = "https://api-push.meizu.com/garcia/api/client/message/unSubscribeAlias";
        AppConfig.initialized = true;
        // Overseas devices use the international endpoints
        if (MzSystemUtils.isOverseas()) {
            urls.urlRegister = "https://api-push.in.meizu.com/garcia/api/client/message/registerPush";
            urls.urlUnregister = "https://api-push.in.meizu.com/garcia/api/client/message/unRegisterPush";
            urls.urlGetRegisterSwitch = "https://api-push.in.meizu.com/garcia/api/client/message/getRegisterSwitch";
            urls.urlChangeRegisterSwitch = "https://api-push.in.meizu.com/garcia/api/client/message/changeRegisterSwitch";
            urls.urlChangeAllSwitch = "https://api-push.in.meizu.com/garcia/api/client/message/changeAllSwitch";
            urls.urlSubscribeTags = "https://api-push.in.meizu.com/garcia/api/client/message/subscribeTags";
            urls.urlUnsubscribeTags = "https://api-push.in.meizu.com/garcia/api/client/message/unSubscribeTags";
            urls.urlUnsubAllTags = "https://api-push.in.meizu.com/garcia/api/client/message/unSubAllTags";
            urls.urlGetSubTags = "https://api-push.in.meizu.com/garcia/api/client/message/getSubTags";
            urls.urlSubscribeAlias = "https://api-push.in.meizu.com/garcia/api/client/message/subscribeAlias";
            urls.urlUnsubscribeAlias = "https://api-push.in.meizu.com/garcia/api/client/message/unSubscribeAlias";
        }
        this.apiConfig = urls;
        ScheduledExecutorService executor = (ScheduledExecutorService) app.executor.AccountHelper.getScheduler();
        this.scheduler = executor;
        this.started = true;
        // The two push tasks differ only in the last constructor argument, 0 and 1, and both are
        // set to retry automatically.
        PushTask pushTaskPrimary = new PushTaskImpl(appCtx, urls, executor, 0);
        pushTaskPrimary.autoRetry = true;
        this.pushTaskPrimary = pushTaskPrimary;
        PushTask pushTaskSecondary = new PushTaskImpl(appCtx, urls, executor, 1);
        pushTaskSecondary.autoRetry = true;
        this.pushTaskSecondary = pushTaskSecondary;
        this.pushSender = new PushSenderImpl(appCtx, urls, executor);
        // The connector gets three retries, no listener and auto-retry; the sender and reporter
        // get no extra settings here.
        PushConnector connector = new PushConnector(appCtx, urls, (ScheduledExecutorService) this.scheduler);
        connector.retryCount = 3;
        connector.listener = null;
        connector.autoRetry = true;
        this.pushConnector = connector;
        this.pushReporter = new PushReporterImpl(appCtx, urls, (ScheduledExecutorService) this.scheduler);
    }

}
