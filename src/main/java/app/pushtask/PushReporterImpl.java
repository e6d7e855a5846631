package app.pushtask;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

import app.push2.PushUrls;

/**
 * Switch report request of the push client (all notification switches at once).
 */
public final class PushReporterImpl extends PushTask {
    public PushReporterImpl(Context context, PushUrls urls, ScheduledExecutorService executor) {
        super(context, urls, executor);
    }

    @Override
    protected String endpoint() {
        return urls.urlChangeAllSwitch;
    }
}
