/*
 * Holds process-wide string state in one static concurrent map. getValue folds the scope into the
 * key when NetworkUtils accepts it, then looks the key up. putValue ignores an empty key or value
 * and passes a null scope, so a scoped read finds only entries stored under the same folded key.
 */
package app.xstate;

import app.util.NetworkUtils;
import app.util2.TBSdkLogControl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.common.util.TBSdkLog;

/**
 * 系统全局缓存
 */
public abstract class XStateCache{

    /**
     * A concurrent map lets callers on different threads read and write without a lock.
     */
    public static final ConcurrentHashMap<String, String>         cache         = new ConcurrentHashMap<String, String>();

    static {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Returns null for an empty key without reading the map.
     */
    public static String getValue(String scope, String key) {
        if (NetworkUtils.isEmpty(key)) {
            return null;
        } else {
            if (NetworkUtils.hasScope(scope)) {
                key = NetworkUtils.applyScope(scope, key);
            }
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                TBSdkLogControl.logi();
            }
            return cache.get(key);
        }
    }

    public static void putValue(String key, String value) {
        if (NetworkUtils.isEmpty(key) || NetworkUtils.isEmpty(value)) {
            return;
        } else {
            // Values are always stored without a scope
            if (NetworkUtils.hasScope(null)) {
                key = NetworkUtils.applyScope(null, key);
            }
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                TBSdkLogControl.logi();
            }
            cache.put(key, value);
        }
    }
}
