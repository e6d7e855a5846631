/*
 * Serves a small cross-process string key-value store through Binder transactions. onTransact
 * checks the interface token, then gets, removes or puts entries in the static LogUtil.cache, or
 * runs initialize or release. initialize creates the cache, stores the service context and
 * registers a receiver for connectivity-change broadcasts, then sets LogUtil.initialized. release
 * tears these down and clears the flag. Order matters: before initialize, or after release, there
 * is no cache, so get and remove return null and put drops its pair.
 */
package app.xstate;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util2.TBSdkLogControl;
import app.xstate.store.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XStateService;
import mtopsdk.xstate.a.a_2;

/**
 * Binder serving the mtopsdk.xstate.aidl.IXState interface for the XStateService.
 */
public final class XStateBinder extends Binder implements IInterface {

    /**
     * The owning service; initialize takes its base context for receiver registration and keeps it
     * in LogUtil.
     */
    public final XStateService service;

    public XStateBinder(XStateService service) {
        this.service = service;
        // Attaching the descriptor lets queryLocalInterface with the same token return this object
        // directly to callers in the same process.
        attachInterface(this, "mtopsdk.xstate.aidl.IXState");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Clears and drops the cache, unregisters the receiver through the stored context, and then
     * clears the initialized flag; calling it while already uninitialized does nothing.
     */
    public final void release() {
        if (LogUtil.initialized) {
            try {
                if (LogUtil.initialized) {
                    ConcurrentHashMap cache = LogUtil.cache;
                    if (cache != null) {
                        cache.clear();
                        LogUtil.cache = null;
                    }
                    Context context = LogUtil.context;
                    if (context == null) {
                        TBSdkLogControl.loge();
                        return;
                    }
                    // Unregister failures are caught here, inside the outer block, so the
                    // initialized flag is still cleared after them.
                    try {
                        a_2 receiver = LogUtil.receiver;
                        if (receiver != null) {
                            context.unregisterReceiver(receiver);
                            LogUtil.receiver = null;
                        }
                    } catch (Throwable e) {
                        TBSdkLogControl.logThrowable();
                    }
                    LogUtil.initialized = false;
                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                        TBSdkLogControl.logi();
                    }
                }
            } catch (Exception e) {
                e.toString();
                TBSdkLogControl.loge();
            }
        }
    }

    /**
     * Double-checked setup. The unlocked check skips the LogUtil class lock once setup is done.
     * The locked recheck keeps two concurrent callers from creating two caches or registering two
     * receivers.
     */
    public final void initialize() {
        final Context context = service.getBaseContext();
        if (!LogUtil.initialized) {
            try {
                synchronized (LogUtil.class) {
                if (!LogUtil.initialized) {
                    if (context == null) {
                        TBSdkLogControl.loge();
                        return;
                    }
                    // The cache and the receiver are created only when absent.
                    if (LogUtil.cache == null) {
                        LogUtil.cache = new ConcurrentHashMap<>();
                    }
                    LogUtil.context = context;
                    if (LogUtil.receiver == null) {
                        LogUtil.receiver = new a_2();
                        // If registration throws, the receiver stays assigned and setup still
                        // completes, so a later initialize will not try to register again.
                        try {
                            IntentFilter filter = new IntentFilter();
                            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                            context.registerReceiver(LogUtil.receiver, filter);
                        } catch (Throwable e) {
                            TBSdkLogControl.logThrowable();
                        }
                    }
                    LogUtil.initialized = true;
                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                        TBSdkLogControl.logi();
                    }
                }
                }
            } catch (Throwable e) {
                e.toString();
                TBSdkLogControl.loge();
            }
        }
    }

    // Transaction codes: 1 get, 2 remove, 3 put, 4 initialize, 5 release
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Every numbered case first calls enforceInterface, which throws SecurityException when
        // the caller's token differs.
        switch (code) {
            // Answers descriptor queries with the same token that the other cases enforce.
            case INTERFACE_TRANSACTION:
                reply.writeString("mtopsdk.xstate.aidl.IXState");
                return true;
            // Get: replies with the stored string, or null when the key is null, the key is absent
            // or there is no cache; writeNoException comes before the value so the proxy reads the
            // status first.
            case 1:
                data.enforceInterface("mtopsdk.xstate.aidl.IXState");
                String key = data.readString();
                String value = null;
                ConcurrentHashMap cache = LogUtil.cache;
                if (cache != null && key != null) {
                    value = (String) cache.get(key);
                }
                reply.writeNoException();
                reply.writeString(value);
                return true;
            // Remove: replies with the value that was removed, or null when nothing was removed.
            case 2:
                data.enforceInterface("mtopsdk.xstate.aidl.IXState");
                key = data.readString();
                value = null;
                cache = LogUtil.cache;
                if (cache != null && key != null) {
                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                        "remove XState key=".concat(key);
                        TBSdkLogControl.setDebugLevel();
                    }
                    value = (String) cache.remove(key);
                }
                reply.writeNoException();
                reply.writeString(value);
                return true;
            // Put: reads the key and then the value, in the order the proxy writes them; a null
            // key, a null value or a missing cache drops the pair, and no value is written back.
            case 3:
                data.enforceInterface("mtopsdk.xstate.aidl.IXState");
                key = data.readString();
                value = data.readString();
                cache = LogUtil.cache;
                if (cache != null && key != null && value != null) {
                    cache.put(key, value);
                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                        TBSdkLogControl.setDebugLevel();
                    }
                } else if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLogControl.setDebugLevel();
                }
                reply.writeNoException();
                return true;
            // Lifecycle requests run in the caller's Binder thread and reply only with the
            // no-exception status.
            case 4:
                data.enforceInterface("mtopsdk.xstate.aidl.IXState");
                this.initialize();
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("mtopsdk.xstate.aidl.IXState");
                this.release();
                reply.writeNoException();
                return true;
            // Codes without a case here go to Binder's default handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
