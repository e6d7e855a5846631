/*
 * A NetConfig with debug mode off, both timeouts 0 and the platform hostname verifier installed on
 * the builder. Its header interceptor and empty interceptor array match StandardNetConfig.
 */
package net.torranor;

import java.util.HashMap;
import java.util.Map;

import app.media.MediaHandler;
import app.net.headers.HeaderInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class VerifyingNetConfig implements NetConfig {
    @Override
    public final HeaderInterceptor getParams() {
        // Creates the MediaHandler payload map when it is absent. The same map feeds both configs'
        // HeaderInterceptor.
        MediaHandler handler = MediaHandler.getInstance();
        if (handler.context == null) {
            handler.context = new HashMap<>();
        }
        Map payload = (Map) handler.context;
        return new HeaderInterceptor(payload);
    }

    @Override
    public final Interceptor[] getInterceptors() {
        return new Interceptor[0];
    }

    @Override
    public final void configure(OkHttpClient.Builder builder) {
        // Sets the builder's hostname check to PlatformHostnameVerifier, which defers to
        // HttpsURLConnection's default.
        builder.hostnameVerifier(new PlatformHostnameVerifier());
    }

    @Override
    public final boolean isDebugMode() {
        return false;
    }

    @Override
    public final long getConnectTimeout() {
        // Both timeouts return 0; how 0 is applied depends on the client setup.
        return 0;
    }

    @Override
    public final long getReadTimeout() {
        return 0;
    }
}
