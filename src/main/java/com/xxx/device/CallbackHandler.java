/*
 * Passes each worker-thread message's obj to the loader's current callback on this handler's
 * thread. Messages are dropped while no callback is set.
 */
package com.xxx.device;

import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {
    public final ResourceLoader loader;

    public CallbackHandler(ResourceLoader loader) {
        this.loader = loader;
    }

    public final void handleMessage(Message msg) {
        ResultCallback callback = this.loader.callback;
        if (callback != null) {
            callback.onResult(msg.obj);
        }
    }
}
