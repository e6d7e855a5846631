package support;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

import mtopsdk.mtop.common.MtopNetworkProp;

/**
 * Statistics of one mtop network call: the network settings it was made with, its sequence
 * number and serial number, the API key and request source, and when it was sent.
 */
public final class NetworkSession {
    private static final AtomicLong SERIAL = new AtomicLong();

    public final MtopNetworkProp networkProp;
    public final long serialNumber = SERIAL.incrementAndGet();
    public final String seqNo = Long.toString(serialNumber);
    public volatile long sendStartTime;
    public volatile long callStartTime;
    public volatile boolean completed;
    public volatile String apiKey;
    public volatile int reqSource;

    public NetworkSession(MtopNetworkProp networkProp) {
        this.networkProp = networkProp;
    }

    /** Milliseconds since boot (monotonic). */
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
