/*
 * Runs one request on its own thread and reports failures to a Callback. start checks connectivity
 * first, then hands this task to an AsyncTask2 on a thread named after key. release tears down the
 * thread and the worker and drops the listener.
 */
package app.crypto;

import app.analytics.AnalyticsTracker;
import app.helper.ActionDispatcher;
import app.http.HttpResponse;
import app.parcel.AsyncTask2;
import app.push.PushProxy;

public final class NetworkTask
{
    public final PushProxy config;
    public final int flags;
    public final String key;
    public Callback listener;
    public HttpResponse response;
    public Thread thread;
    public ActionDispatcher worker;
    
    public NetworkTask(final PushProxy config, final String key, final int flags, final Callback listener) {
        this.config = config;
        this.flags = flags;
        this.key = key;
        this.listener = listener;
    }
    
    public final void notifyError(final int n, final String s) {
        // Does nothing once release has cleared the listener.
        if (this.listener != null) {
            this.listener.onError(n, s);
        }
    }
    
    public final void release() {
        try {
            if (this.thread != null) {
                this.thread.interrupt();
            }
            if (this.worker != null) {
                this.worker.closeConnection();
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        this.listener = null;
    }
    
    public final void start() {
        if (!AnalyticsTracker.isNetworkAvailable(AnalyticsTracker.context)) {
            // Code -1100 marks the no-network case. The message comes from ResourceManager, which
            // must already be initialised.
            this.notifyError(-1100, ResourceManager.getInstance().getString("kepler_check_net"));
            return;
        }
        (this.thread = new Thread(new AsyncTask2(this, 28), this.key)).start();
    }
}
