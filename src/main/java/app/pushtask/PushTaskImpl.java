/*
 * Registers or unregisters the push client through PushTask's send, choosing the endpoint from the
 * type.
 */
package app.pushtask;

import android.content.Context;

import java.util.concurrent.Executor;

import app.push2.PushUrls;

/**
 * Register (type 0) or unregister (type 1) request of the push client.
 */
public final class PushTaskImpl extends PushTask {
    public final int type;

    public PushTaskImpl(Context context, PushUrls urls, Executor executor, int type) {
        super(context, urls, executor);
        this.type = type;
    }

    @Override
    protected String endpoint() {
        // Only type 0 picks urlRegister; 1 and every other value post to urlUnregister.
        return type == 0 ? urls.urlRegister : urls.urlUnregister;
    }
}
