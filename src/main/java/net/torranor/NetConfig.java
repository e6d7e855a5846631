package net.torranor;

import net.params.NetParams;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Network settings used to build an OkHttpClient.
 */
public interface NetConfig {
    NetParams getParams();

    Interceptor[] getInterceptors();

    void configure(OkHttpClient.Builder builder);

    boolean isDebugMode();

    long getConnectTimeout();

    long getReadTimeout();
}
