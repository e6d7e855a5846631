/*
 * Keeps per-instance state for an mtop instance: config, id, init flags and a call dispatcher,
 * plus a static registry of managers by id. The constructor picks an init task class by id and
 * fails if it can't be created. init stores the application context and queues an async task.
 * waitForInit blocks the caller once on a lock, with a timeout. switchEnvMode resolves a context,
 * limits non-debuggable apps to one switch, and queues a task that carries the new mode.
 */
package mtop;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.common.util.concurrent.PooledTask;

import config.InstanceConfig;
import app.util2.AppUtils;
import app.util2.TBSdkLogControl;
import support.IssueInfoStore;
import app.parcel.AsyncTask2;
import app.util.NetworkUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;

public class InstanceManager {
    /**
     * Registry keyed by instance id; getDefault and InstanceConfigs.getConfig look up OPEN or
     * INNER here.
     */
    public static final ConcurrentHashMap<String, InstanceManager> instances = new ConcurrentHashMap<>();
    public final InstanceConfig config;
    public volatile String instanceId;
    public volatile boolean initialized;
    public volatile boolean initializing;
    /**
     * Zero-length array used as the monitor that waitForInit waits on.
     */
    public final byte[] lock;
    // When set, calls made off the main thread are dispatched at once on that thread.
    public volatile boolean immediateCallEnabled;
    public final CallDispatcher callDispatcher = new CallDispatcher();

    public InstanceManager(String instanceId, InstanceConfig config) {
        new ConcurrentHashMap();
        System.currentTimeMillis();
        this.initialized = false;
        this.initializing = false;
        this.lock = new byte[0];
        this.instanceId = instanceId;
        this.config = config;
        Object initTask;
        // A String switch compares with equals, so any id other than OPEN or PRODUCT, INNER
        // included, loads the inner init task class; a null id throws NullPointerException here.
        switch (instanceId) {
            case "OPEN":
                initTask = IssueInfoStore.instantiate("mtopsdk.mtop.global.init.OpenMtopInitTask");
                break;
            case "PRODUCT":
                initTask = IssueInfoStore.instantiate("mtopsdk.mtop.global.init.ProductMtopInitTask");
                break;
            default:
                initTask = IssueInfoStore.instantiate("mtopsdk.mtop.global.init.InnerMtopInitTask");
                break;
        }
        if (initTask == null) {
            throw new RuntimeException("IMtopInitTask is null,instanceId=" + instanceId);
        }
    }

    public static InstanceManager getDefault() {
        // Makes the same OPEN/INNER choice as InstanceConfigs.getConfig and returns null when no
        // manager is registered under that id.
        String id = !NetworkUtils.isNotBlank("OPEN") ? "INNER" : "OPEN";
        return instances.get(id);
    }

    public final void checkEnvMode() {
        EnvModeEnum envModeEnum = this.config.envMode;
        if (envModeEnum == null) {
            return;
        }
        switch (envModeEnum.ordinal()) {
        }
    }

    /**
     * Synchronized and guarded by initialized, so calls after a success do nothing. A null
     * application returns without setting the flag, so a later call can still initialise.
     */
    public final synchronized void init(Application application, String instanceId) {
        if (this.initialized) {
            return;
        }
        if (application == null) {
            TBSdkLogControl.setErrorLevel();
            return;
        }
        if (TBSdkLogControl.isLoggable(TBSdkLog.LogEnable.InfoEnable)) {
            application.toString();
            TBSdkLogControl.setInfoLevel();
        }
        this.config.context = application.getApplicationContext();
        if (NetworkUtils.isNotBlank(instanceId)) {
            this.config.getClass();
        }
        // The flag is set as soon as the task is queued, not when it runs, so initialized being
        // true doesn't mean the task has finished.
        IssueInfoStore.submit(new AsyncTask2(this, 23));
        this.initialized = true;
    }

    /**
     * The fast path reads the volatile flag without locking. Otherwise it waits once, for up to
     * 60000 ms, for a notify on lock, and logs an error if the flag is still false afterwards; any
     * wakeup ends the wait.
     */
    public final void waitForInit() {
        if (this.initializing) {
            return;
        }
        synchronized (this.lock) {
            try {
                if (!this.initializing) {
                    this.lock.wait(60000L);
                    if (!this.initializing) {
                        TBSdkLogControl.setErrorLevel();
                    }
                }
            } catch (Exception e) {
                e.toString();
                TBSdkLogControl.setErrorLevel();
            }
        }
    }

    public final void switchEnvMode(EnvModeEnum envModeEnum) {
        if (envModeEnum != null) {
            InstanceConfig instanceConfig = this.config;
            // Asking for the mode already set does nothing.
            if (instanceConfig.envMode != envModeEnum) {
                Context context = instanceConfig.context;
                // Falls back to AppUtils.appContext, filled lazily under the AppUtils class lock
                // through reflection on ActivityThread.currentActivityThread().getApplication(); a
                // failure there is logged and leaves the context null.
                if (context == null) {
                    if (AppUtils.appContext == null) {
                        synchronized (AppUtils.class) {
                            if (AppUtils.appContext == null) {
                                try {
                                    Class<?> cls = Class.forName("android.app.ActivityThread");
                                    Object activityThread = cls.getMethod("currentActivityThread", new Class[0]).invoke(cls, new Object[0]);
                                    AppUtils.appContext = (Context) activityThread.getClass().getMethod("getApplication", new Class[0]).invoke(activityThread, new Object[0]);
                                } catch (Exception e) {
                                    TBSdkLogControl.setErrorLevel();
                                }
                            }
                        }
                    }
                    context = AppUtils.appContext;
                } else {
                    AtomicInteger requests = AppUtils.activeRequests;
                }
                // Debuggable apps may switch the environment any number of times, others only once.
                boolean notDebuggable = true;
                if (context == null) {
                    TBSdkLogControl.setErrorLevel();
                } else {
                    try {
                        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                            notDebuggable = false;
                        }
                    } catch (Throwable e) {
                    }
                }
                // For non-debuggable apps, and when no context could be found, this consumes the
                // envSwitchAllowed permit; once it has flipped to false, later attempts are logged
                // and dropped.
                if (notDebuggable && !this.config.envSwitchAllowed.compareAndSet(true, false)) {
                    TBSdkLogControl.setErrorLevel();
                    return;
                }
                if (TBSdkLogControl.isLoggable(TBSdkLog.LogEnable.InfoEnable)) {
                    envModeEnum.toString();
                    TBSdkLogControl.setInfoLevel();
                }
                // This method never writes config.envMode itself; it only queues a task of type 12
                // with this manager as target and the mode as argument.
                PooledTask task = new PooledTask(12);
                task.target = this;
                task.argument = envModeEnum;
                IssueInfoStore.submit(task);
            }
        }
    }
}
