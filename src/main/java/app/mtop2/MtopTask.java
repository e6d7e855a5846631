/*
 * Runs one request from start to delivery. start() wraps mtopListener in a proxy and builds an
 * MtopCall that carries the request, network settings, stats and callback. It then hands that call
 * either straight to the instance's call dispatcher or, inside a lazily created shared pool, to a
 * MultiTaskRunnable. dispatchResponse takes the resulting response, wakes a synchronous waiter
 * when syncCall is set, and routes the response to onSuccess, onSysError or onBizError unless the
 * task is canceled. Both methods go through this task's listener field: start() sets it to the
 * MtopCall, and dispatchResponse reads its network properties.
 */
package app.mtop2;

import app.helper.ActionDispatcher;

import app.message.StringHelper;

import ac.CacheListener;
import ac.CallbackListener;
import ac.FinishListener;
import ac.ListenerInvocationHandler;
import call.MtopCall;

import android.os.Handler;

import com.google.common.util.concurrent.MultiTaskRunnable;

import app.util2.SdkLog;
import app.util2.AppUtils;

import app.mtop.ResponseCallback;

import mtop.InstanceManager;
import mtop.RequestContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jd.IssueInfoStore;
import jd.NamedThreadFactory;
import support.NetworkSession;

import app.xstate.ConfigUtils;

import mtopsdk.common.util.TBSdkLog.LogEnable;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.util.NetworkUtils;

//请求task
public final class MtopTask extends RequestContext {

    /**
     * Static and shared by every task, so each new task takes the next value, and the first task
     * built gets 1.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * When true, dispatchResponse stores the response and notifies on mtopListener's monitor
     * before it runs any callback.
     */
    public boolean syncCall = false;
    public final String requestId;
    public MtopListener mtopListener;
    /**
     * start() sets this back to false. Once it is true, dispatchResponse still releases a
     * synchronous waiter but skips every listener callback.
     */
    public boolean canceled = false;
    /**
     * startTime and sendTime are both stamped in start(): startTime before the proxy is built,
     * sendTime just before the MtopCall is assembled.
     */
    public long startTime = 0;
    public long responseTime = 0;
    public long sendTime = 0;
    /**
     * Written only in synchronous mode, before the waiter is notified.
     */
    public MtopResponse response = null;

    public MtopTask(InstanceManager instanceId, MtopRequest mtopRequest,
                    String ttid) {
        super(instanceId, mtopRequest, ttid);
        // Joins the "MB" value passed to StringHelper, the next requestCounter value, a dot and
        // sessionTracker.seqNo, so tasks sharing a seqNo still get distinct ids.
        this.requestId = StringHelper.newBuilderWithCapacity(16, "MB").append(requestCounter.incrementAndGet()).append('.').append(sessionTracker.seqNo).toString();
    }

    /**
     * The synchronous wake-up runs first and does not depend on canceled, so a blocked caller is
     * released even for a canceled task. Callback exceptions are caught so that a throwing
     * listener cannot escape this method.
     */
    public final void dispatchResponse(MtopResponse mtopResponse) {
        //有可能是业务错误(onBizError)也有可能是系统错误(onSysError)
        if (syncCall) {
            //同步返回response
            response = mtopResponse;
            // notify() needs the monitor of mtopListener, so the synchronous caller must wait on
            // this same object. response is assigned before the notify so the woken caller sees it.
            synchronized (mtopListener) {
                try {
                    //later 同步调用下,listener一定不能为空
                    mtopListener.notify();
                } catch (Exception e) {
                    if (mtopResponse != null) {
                        mtopResponse.getFullKey();
                    }
                    SdkLog.w();
                }
            }
        }

        if (SdkLog.isLoggable(LogEnable.InfoEnable)) {
            Objects.toString(request);
            if (mtopResponse != null) {
                mtopResponse.getRetCode();
            }
            SdkLog.i();
        }


        // Cancellation stops delivery only after the synchronous waiter has been notified.
        if (canceled) {
            SdkLog.isLoggable(LogEnable.WarnEnable);
            return;
        }

        // The local copy is used for the rest of the method, so a later change to mtopListener
        // does not split one delivery across two listeners.
        MtopListener l = mtopListener;
        if (l == null) {
            if (mtopResponse != null) {
                mtopResponse.getFullKey();
            }
            SdkLog.e();
            return;
        }

        // Success needs both a non-null response and isApiSuccess(); everything else goes to the
        // error branch.
        if (mtopResponse != null && mtopResponse.isApiSuccess()) {
            sessionTracker.now();
            long serialNum = sessionTracker.serialNumber;
            Handler handler = ((MtopNetworkProp) this.listener.networkProp).handler;
            try {
                //later 是否需要传递serialaNum serialNum
                //later onSuccess接口是否需要返回MtopResponse
                Object reqContext = networkProp.reqContext;
                l.onSuccess(mtopResponse);
            } catch (Throwable e) {
                SdkLog.w();
            }

            if (SdkLog.isLoggable(LogEnable.InfoEnable)) {
                SdkLog.i();
            }
        } else {
            // A null response, an invalid session, or a server or SDK error counts as a system
            // error, and any other failure goes to onBizError. For example, a response whose
            // isSessionInvalid() is true reaches onSysError.
            boolean isSysError = true;
            if (mtopResponse == null) {
                if (SdkLog.isLoggable(LogEnable.ErrorEnable)) {
                    Objects.toString(request);
                    SdkLog.i();
                }
            } else if (mtopResponse.isSessionInvalid()) {
                if (SdkLog.isLoggable(LogEnable.InfoEnable)) {
                    Objects.toString(request);
                    SdkLog.i();
                }
            } else if (mtopResponse.isMtopServerError() || mtopResponse.isMtopSdkError()) {
                if (SdkLog.isLoggable(LogEnable.InfoEnable)) {
                    Objects.toString(request);
                    SdkLog.i();
                }
            } else {
                isSysError = false;
            }

            // Catching Throwable here means an exception from onSysError or onBizError does not
            // propagate to whoever delivered the response.
            try {
                Object reqContext = networkProp.reqContext;
                if (isSysError && l != null) {
                    l.onSysError(mtopResponse);
                } else {
                    l.onBizError(mtopResponse);
                }
            } catch (Throwable e) {
                SdkLog.w();
            }

            if (SdkLog.isLoggable(LogEnable.InfoEnable)) {
                "listener onError callback, ".concat(isSysError ? "sys error" : "biz error");
                SdkLog.i();
            }
        }
    }

    public final void logDebug(String msg) {
        if (SdkLog.isLoggable(LogEnable.DebugEnable)) {
            SdkLog.d();
        }
    }


    /**
     * Builds the proxy callback and the MtopCall, then dispatches asynchronously. Results come
     * back later through the proxy and dispatchResponse, not as a return value.
     */
    public final void start() {
        MtopRequest mtopRequest = request;
        // Without a request, nothing is sent and no callback is ever invoked.
        if (mtopRequest == null) {
            SdkLog.e();
            return;
        }

        if (SdkLog.isLoggable(LogEnable.InfoEnable)) {
            mtopRequest.toString();
            SdkLog.i();
        }
        startTime = System.currentTimeMillis();
        // Clearing the flag here means a cancel made before start() has no effect on this run.
        canceled = false;

        final MtopListener listener = mtopListener;
        if (listener != null) {
            // The proxy always implements CallbackListener and also implements CacheListener only
            // when networkProp.useCache is set.
            ArrayList<Class<?>> listenerInterfaces = new ArrayList<Class<?>>();
            listenerInterfaces.add(CallbackListener.class);
            if (networkProp.useCache) {
                listenerInterfaces.add(CacheListener.class);
            }

            Class<?>[] interfaces = listenerInterfaces.toArray(new Class[listenerInterfaces.size()]);
            ClassLoader classLoader = ResponseCallback.class.getClassLoader();
            // Every method called on the proxy reaches this handler. The handler gets a
            // FinishListener built from this task and the listener, plus both objects directly.
            ListenerInvocationHandler invocationHandler = new ListenerInvocationHandler();
            invocationHandler.delegate = new FinishListener(this, listener);
            invocationHandler.task = this;
            invocationHandler.listener = listener;
            // When mtopListener is null, callback is left as it was and the call carries that value.
            callback = (ResponseCallback) Proxy.newProxyInstance(
                    classLoader,
                    interfaces,
                    invocationHandler
            );
        }

        sessionTracker.completed = false;
        sendTime = System.currentTimeMillis();
        sessionTracker.sendStartTime = sessionTracker.now();
        // The MtopCall bundles what the request path needs: the stats tracker and its seqNo, the
        // request, network properties, the proxy callback and a back-reference to this task.
        MtopCall mtopCall = new MtopCall();
        mtopCall.networkProp = new MtopNetworkProp();

        mtopCall.stats = sessionTracker;
        mtopCall.seqNo = sessionTracker.seqNo;

        mtopCall.request = request;
        mtopCall.networkProp = networkProp;
        mtopCall.callback = callback;
        mtopCall.task = this;
        if (request != null) {
            sessionTracker.apiKey = request.getKey();
            sessionTracker.reqSource = networkProp.reqSource;
        }
        // A blank ttid falls back to the "ttid" value read through ConfigUtils from the instance's
        // context.
        if (NetworkUtils.isBlank(((MtopNetworkProp) mtopCall.networkProp).ttid)) {
            ((MtopNetworkProp) mtopCall.networkProp).ttid = ConfigUtils.getValue(instance.config.context, "ttid");
        }

        NetworkSession callStats = (NetworkSession) mtopCall.stats;
        System.currentTimeMillis();

        // listener is assigned before dispatch because dispatchResponse reads listener.networkProp.
        this.listener = mtopCall;

        // The dispatcher and the call reference each other, so either can reach the other later.
        ActionDispatcher dispatcher = new ActionDispatcher(10);
        dispatcher.target = mtopCall;
        mtopCall.dispatcher = dispatcher;

        try {
            ConcurrentHashMap instanceMap = InstanceManager.instances;
            // The call is enqueued immediately only off the main thread and when
            // immediateCallEnabled is set, with callStartTime stamped first. Otherwise it always
            // goes through the pool.
            if (!AppUtils.isMainThread() && instance.immediateCallEnabled) {
                NetworkSession builder = (NetworkSession) mtopCall.stats;
                builder.callStartTime = sessionTracker.now();

                builder = (NetworkSession) mtopCall.stats;
                System.currentTimeMillis();

                instance.callDispatcher.enqueueImmediately(mtopCall);
            } else {
                // 请求线程池延迟创建
                if (IssueInfoStore.requestPool == null) {
                    synchronized (IssueInfoStore.class) {
                        if (IssueInfoStore.requestPool == null) {
                            IssueInfoStore.requestPool = IssueInfoStore.newThreadPool(4, 4, 60, 0, new NamedThreadFactory("RequestPool"));
                        }
                    }
                }
                AbstractExecutorService requestPool = IssueInfoStore.requestPool;

                MultiTaskRunnable task = new MultiTaskRunnable(13);
                task.target = this;
                task.argument = mtopCall;

                // Any Throwable from enqueueing or submitting is caught below and dropped, so
                // start() returns normally and no callback is triggered from here.
                requestPool.submit(task);
            }
        } catch (Throwable e) {
        }
    }
}
