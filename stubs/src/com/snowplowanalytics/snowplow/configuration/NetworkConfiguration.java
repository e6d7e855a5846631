// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): where and how events are sent.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.network.HttpMethod;
import com.snowplowanalytics.snowplow.network.NetworkConnection;
import com.snowplowanalytics.snowplow.network.Protocol;

import java.util.HashMap;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class NetworkConfiguration implements Configuration {

    private final String endpoint;
    private final HttpMethod method;
    private Protocol protocol;
    private NetworkConnection networkConnection;
    private String customPostPath;
    private OkHttpClient okHttpClient;
    private CookieJar okHttpCookieJar;
    private Integer timeout;
    private Map<String, String> requestHeaders;

    public NetworkConfiguration(String endpoint, HttpMethod method) {
        this.method = method;
        if (endpoint.startsWith("http://")) {
            protocol = Protocol.HTTP;
            this.endpoint = endpoint;
        } else if (endpoint.startsWith("https://")) {
            protocol = Protocol.HTTPS;
            this.endpoint = endpoint;
        } else {
            protocol = Protocol.HTTPS;
            this.endpoint = "https://" + endpoint;
        }
    }

    public NetworkConfiguration(NetworkConnection connection) {
        this.networkConnection = connection;
        this.endpoint = connection.getUri();
        this.method = connection.getHttpMethod();
    }

    public String getEndpoint() {
        return endpoint;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public NetworkConnection getNetworkConnection() {
        return networkConnection;
    }

    public String getCustomPostPath() {
        return customPostPath;
    }

    public NetworkConfiguration customPostPath(String path) {
        this.customPostPath = path;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public NetworkConfiguration okHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    public CookieJar getOkHttpCookieJar() {
        return okHttpCookieJar;
    }

    public NetworkConfiguration okHttpCookieJar(CookieJar cookieJar) {
        this.okHttpCookieJar = cookieJar;
        return this;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public NetworkConfiguration timeout(Integer timeout) {
        this.timeout = timeout;
        return this;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public NetworkConfiguration requestHeaders(Map<String, String> headers) {
        this.requestHeaders = headers == null ? null : new HashMap<>(headers);
        return this;
    }
}
