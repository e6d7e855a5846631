package net.torranor;

import java.util.HashMap;
import java.util.Map;

import app.media.MediaHandler;
import app.net.headers.HeaderInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Network settings used when a base URL has no config of its own: the shared common headers,
 * 30 s timeouts, no logging. Certificates and host names are checked by the platform as usual.
 */
public final class TrustAllNetConfig implements NetConfig {
    @Override
    public final HeaderInterceptor getParams() {
        MediaHandler handler = MediaHandler.getInstance();
        if (handler.context == null) {
            handler.context = new HashMap<>();
        }
        return new HeaderInterceptor((Map) handler.context);
    }

    @Override
    public final Interceptor[] getInterceptors() {
        return new Interceptor[0];
    }

    @Override
    public final void configure(OkHttpClient.Builder builder) {
        builder.hostnameVerifier(new PlatformHostnameVerifier());
    }

    @Override
    public final boolean isDebugMode() {
        return false;
    }

    @Override
    public final long getConnectTimeout() {
        return 30000;
    }

    @Override
    public final long getReadTimeout() {
        return 30000;
    }
}
