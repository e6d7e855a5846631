package app.login3;

import app.linklog.LinkLogger;
import app.smartlink.SmartLinkConfigHolder;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Kind 2: makes the empty map that JSON is read into when the declared type is a
 * ConcurrentNavigableMap. Kind 5: runs after the smart-link app config was taken as current.
 */
public final class ThreadSafeHelper implements ObjectConstructor<Object>, Runnable {
    public final int kind;

    public ThreadSafeHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return new ConcurrentSkipListMap<Object, Object>();
    }

    @Override
    public void run() {
        LinkLogger.log("ALSLConfigration", "requestAppConfig",
                "app config version " + SmartLinkConfigHolder.appConfig.version);
    }
}
