/*
 * Settings built from an identifier and a Context. The other fields start with defaults (POST,
 * Single, 5 retries, delay 250, pool size 5, SECONDS), and only cacheMode, retryCount, retryDelay
 * and poolSize can be changed afterwards.
 */
package app.request;

import android.content.Context;

import com.meizu.j0.b_2;
import com.meizu.j0.d_2;

public final class RequestConfig {
    public final String identifier;
    public final Context context;
    public final d_2 method = d_2.POST;
    public b_2 cacheMode = b_2.Single;
    public int retryCount = 5;
    public int retryDelay = 250;
    public int poolSize = 5;
    public final java.util.concurrent.TimeUnit timeUnit = java.util.concurrent.TimeUnit.SECONDS;
    public final app.crypto.DeviceInfo2 listeners = app.crypto.DeviceInfo2.INSTANCE;

    public RequestConfig(String identifier, Context context) {
        this.identifier = identifier;
        this.context = context;
    }
}
