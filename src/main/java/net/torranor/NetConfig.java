/*
 * Supplies an HTTP client's header interceptor, extra interceptors, builder tweaks, debug flag and
 * two timeouts.
 */
package net.torranor;

import app.net.headers.HeaderInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface NetConfig {
    HeaderInterceptor getParams();

    Interceptor[] getInterceptors();

    void configure(OkHttpClient.Builder builder);

    boolean isDebugMode();

    long getConnectTimeout();

    long getReadTimeout();
}
