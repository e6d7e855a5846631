package sdk;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide state of the one-key login: the app id, the progress of init, phone prefetch,
 * login and authorization (0 idle/failed, 1 done), the cached token, and the gateway hosts.
 */
public class SdkState {
    public static volatile String appId;
    public static final AtomicInteger initStatus = new AtomicInteger(0);
    public static final AtomicInteger phoneInfoState = new AtomicInteger(0);
    public static final AtomicInteger loginProcessState = new AtomicInteger(0);
    public static final AtomicBoolean loginProcessFailed = new AtomicBoolean(false);
    public static final AtomicInteger authProcessState = new AtomicInteger(0);
    public static final AtomicInteger authResult = new AtomicInteger(0);
    public static final AtomicInteger cacheStatus = new AtomicInteger(0);
    public static final AtomicInteger tokenRequesting = new AtomicInteger(0);
    public static volatile boolean authEnabled = true;
    public static volatile String cachedToken;
    /** Time already spent before a request, in milliseconds. */
    public static volatile long costTime;
    public static final CopyOnWriteArraySet<String> domainNames = new CopyOnWriteArraySet<>();

    public SdkState() {
    }
}
