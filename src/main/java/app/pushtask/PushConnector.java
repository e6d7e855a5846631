package app.pushtask;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.push2.PushUrls;

/**
 * Alias subscription request of the push client: retried up to retryCount times, one more second
 * apart each time, when autoRetry is set. The listener, when set, runs after a success.
 */
public final class PushConnector extends PushTask {
    public int retryCount;
    public Runnable listener;
    private final ScheduledExecutorService scheduler;

    public PushConnector(Context context, PushUrls urls, ScheduledExecutorService executor) {
        super(context, urls, executor);
        this.scheduler = executor;
    }

    @Override
    protected String endpoint() {
        return urls.urlSubscribeAlias;
    }

    @Override
    public void send(Map<String, String> params) {
        attempt(params, 0);
    }

    private void attempt(final Map<String, String> params, final int tries) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (post(endpoint(), params) == 200) {
                    if (listener != null) {
                        listener.run();
                    }
                } else if (autoRetry && tries < retryCount) {
                    attempt(params, tries + 1);
                }
            }
        }, tries * 1000L, TimeUnit.MILLISECONDS);
    }
}
