// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): an OkHttp connection to the collector, built from its builder's settings.
package com.snowplowanalytics.snowplow.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class OkHttpNetworkConnection implements NetworkConnection {

    private final String uri;
    private final Protocol protocol;
    private final int timeout;
    private final String customPostPath;
    private final OkHttpClient client;
    private final Map<String, String> requestHeaders;
    private boolean serverAnonymisation;

    public OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder builder) {
        this.protocol = builder.protocol;
        String endpoint = builder.uri;
        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            endpoint = (protocol == Protocol.HTTP ? "http://" : "https://") + endpoint;
        }
        this.uri = endpoint;
        this.timeout = builder.timeout;
        this.customPostPath = builder.customPostPath;
        // Stays null when no client was given, whereas the library's connection builds its own
        // OkHttp client then; this stub also cannot send requests.
        this.client = builder.client;
        this.requestHeaders = builder.requestHeaders == null
                ? new HashMap<String, String>() : new HashMap<>(builder.requestHeaders);
        this.serverAnonymisation = builder.serverAnonymisation;
    }

    @Override
    public String getUri() {
        return uri;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getCustomPostPath() {
        return customPostPath;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public boolean getServerAnonymisation() {
        return serverAnonymisation;
    }

    public void setServerAnonymisation(boolean serverAnonymisation) {
        this.serverAnonymisation = serverAnonymisation;
    }

    public static class OkHttpNetworkConnectionBuilder {

        final String uri;
        Protocol protocol = Protocol.HTTPS;
        int timeout = 5;
        String customPostPath;
        OkHttpClient client;
        boolean serverAnonymisation;
        Map<String, String> requestHeaders;

        public OkHttpNetworkConnectionBuilder(String uri, Context context) {
            this.uri = uri;
        }

        /**
         * Ignores the method, unlike the library's builder, which keeps it to choose GET or POST
         * requests.
         */
        public OkHttpNetworkConnectionBuilder method(HttpMethod method) {
            return this;
        }

        public OkHttpNetworkConnectionBuilder tls(Protocol protocol) {
            this.protocol = protocol;
            return this;
        }

        public OkHttpNetworkConnectionBuilder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public OkHttpNetworkConnectionBuilder customPostPath(String path) {
            this.customPostPath = path;
            return this;
        }

        public OkHttpNetworkConnectionBuilder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /**
         * Ignores the cookie jar; the library's builder keeps it for the OkHttp client it builds.
         */
        public OkHttpNetworkConnectionBuilder cookieJar(CookieJar cookieJar) {
            return this;
        }

        public OkHttpNetworkConnectionBuilder serverAnonymisation(boolean anonymise) {
            this.serverAnonymisation = anonymise;
            return this;
        }

        public OkHttpNetworkConnectionBuilder requestHeaders(Map<String, String> headers) {
            this.requestHeaders = headers;
            return this;
        }

    }
}
