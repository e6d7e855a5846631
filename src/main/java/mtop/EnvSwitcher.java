package mtop;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopconfig.MtopConfig;

/**
 * Switches the gateway environment of one mtop instance once that instance has finished its
 * init; refresh counts the switches so cached settings can tell they are stale.
 */
public final class EnvSwitcher {
    public final String instanceId;
    public final MtopConfig config;
    private final CountDownLatch initLatch = new CountDownLatch(1);
    public volatile int generation;

    public EnvSwitcher(String instanceId, MtopConfig config) {
        this.instanceId = instanceId;
        this.config = config;
    }

    public void markInitialized() {
        initLatch.countDown();
    }

    /** Waits up to 60 seconds for the instance's init. */
    public void awaitInit() {
        try {
            initLatch.await(60L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void refresh() {
        generation++;
    }
}
