/*
 * A NetConfig with debug mode on, 60000 for both timeouts, no extra interceptors and no builder
 * changes. Headers come from the shared MediaHandler map, created on first use.
 */
package net.torranor;

import java.util.HashMap;
import java.util.Map;

import app.media.MediaHandler;
import app.net.headers.HeaderInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class StandardNetConfig implements NetConfig {
    @Override
    public final HeaderInterceptor getParams() {
        MediaHandler handler = MediaHandler.getInstance();
        if (handler.context == null) {
            handler.context = new HashMap<>();
        }
        Map payload = (Map) handler.context;
        return new HeaderInterceptor(payload);
    }

    @Override
    public final Interceptor[] getInterceptors() {
        // Returns an empty array, never null.
        return new Interceptor[0];
    }

    @Override
    public final void configure(OkHttpClient.Builder builder) {

    }

    @Override
    public final boolean isDebugMode() {
        return true;
    }

    @Override
    public final long getConnectTimeout() {
        // 60000 in whatever unit the client setup applies.
        return 60000;
    }

    @Override
    public final long getReadTimeout() {
        return 60000;
    }
}
