/*
 * Subscribes the client to tags: a PushTask whose every send posts to the urlSubscribeTags
 * endpoint of the given PushUrls.
 */
package app.pushtask;

import android.content.Context;

import java.util.concurrent.Executor;

import app.push2.PushUrls;

/**
 * Tag subscription request of the push client.
 */
public final class PushSenderImpl extends PushTask {
    public PushSenderImpl(Context context, PushUrls urls, Executor executor) {
        super(context, urls, executor);
    }

    @Override
    protected String endpoint() {
        return urls.urlSubscribeTags;
    }
}
