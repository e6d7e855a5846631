/*
 * Runs one of three background jobs, chosen by taskType, against the object passed as target. Type
 * 0 walks the shared domain-name list and returns the first name that resolves to a usable
 * address, or a fixed fallback host if none does. Type 1 resolves every host in a string array
 * carried by the target and only logs the addresses. Any other type trims the disk cache and may
 * rebuild it, holding the cache's own lock. The target's runtime class must match the type, or
 * call() throws ClassCastException.
 */
package app.netcheck;

import app.disk.DiskCache;
import app.helper.ActionDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class DnsPrefetchTask implements Callable {
    /**
     * Holds an ActionDispatcher for type 0, a CallbackDispatcher for type 1, and a DiskCache for
     * any other type.
     */
    public final Object target;
    public final int taskType;
    public DnsPrefetchTask(Object obj, int type) {
        this.taskType = type;
        this.target = obj;
    }


    @Override
    public final Object call() throws IOException {
        // Only 0 and 1 have their own branches, so any unknown type falls to the cache maintenance
        // branch.
        switch (this.taskType) {
            case 0:
                return resolveDomain();
            case 1:
                // Each host in the dispatcher's String[] is resolved on its own.
                for (String string2 : (String[]) ((CallbackDispatcher) this.target).target) {
                    // The catch sits inside the loop, so one host that fails to resolve does not
                    // stop the hosts after it.
                    try {
                        InetAddress[] addresses = InetAddress.getAllByName(string2);
                        if (addresses != null) {
                            for (InetAddress inetAddress : addresses) {
                                if (inetAddress != null) {
                                    ShanYanUtils.logInfo("PreFetchDnsShanYanTask", "getDomainName inetAddress", inetAddress, "ip", inetAddress.getHostAddress());
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ShanYanUtils.logError("PreFetchDnsShanYanTask", "getDomainName Exception", e);
                    }
                }
                // This branch is run only for its logging, so it returns null.
                return null;
            default:
                // The lock is the cache instance itself, so trimming and rebuilding cannot
                // interleave with other code that synchronizes on the same cache.
                synchronized (this.target) {
                    // Maintenance runs only while the cache's writer is non-null.
                    if (((DiskCache) this.target).writer != null) {
                        ((DiskCache) this.target).trimToSize();
                        // After a rebuild, operationCount is reset to 0, which restarts the count
                        // that needsRebuild() is checked against.
                        if (((DiskCache) this.target).needsRebuild()) {
                            ((DiskCache) this.target).rebuild();
                            ((DiskCache) this.target).operationCount = 0;
                        }
                    }
                }
                return null;
        }
    }


    private Object resolveDomain() {
        // Names are tried in the list's iteration order, and the first acceptable one wins.
        Iterator iterator = sdk.SdkState.domainNames.iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            ActionDispatcher dispatcher = (ActionDispatcher) this.target;
            String resolvedName = null;
            // Each lookup runs while holding the dispatcher's lock, so concurrent resolveDomain
            // calls on one dispatcher are serialized.
            synchronized (dispatcher) {
                // The start time is used only to report elapsed time in the error log.
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    InetAddress[] allByName = InetAddress.getAllByName(name);
                    if (allByName != null) {
                        for (InetAddress inetAddress : allByName) {
                            if (inetAddress != null) {
                                String hostAddress = inetAddress.getHostAddress();
                                // addresses that can't be a usable resolution of the host are skipped
                                if ("0.0.0.0".equals(hostAddress) || "255.255.255.255".equals(hostAddress) || "127.0.0.1".equals(hostAddress) || "224.0.0.1".equals(hostAddress) || hostAddress.startsWith("169.254.") || hostAddress.contains(" ") || hostAddress.startsWith("::")) {
                                    ShanYanUtils.logInfo("PreFetchDnsShanYanTask", "getDomainName name", name);
                                } else {
                                    ShanYanUtils.logInfo("PreFetchDnsShanYanTask", "getDomainName domainName", name);
                                    resolvedName = name;
                                    // The first usable address ends the scan. The name is returned
                                    // only after the lock is released.
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    ShanYanUtils.logError("PreFetchDnsShanYanTask", "getDomainName  Exception_e=", e, "__耗时", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
                }
            }
            // resolvedName stays null when no address passed the filter or the lookup threw, and
            // then the next name is tried.
            if (resolvedName != null) {
                return resolvedName;
            }
        }
        // Returned when the list is empty or no name produced a usable address.
        return "sy.cl2m.cn";//最后的替补
    }
}
