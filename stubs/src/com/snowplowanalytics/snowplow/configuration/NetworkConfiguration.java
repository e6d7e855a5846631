// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): where and how events are sent.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.network.HttpMethod;
import com.snowplowanalytics.snowplow.network.NetworkConnection;
import com.snowplowanalytics.snowplow.network.Protocol;

import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Only the endpoint and method can be set in this stub, so every other field stays null; the
 * library's class has chainable setters for these, such as timeout, custom post path and OkHttp
 * client.
 */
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

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public CookieJar getOkHttpCookieJar() {
        return okHttpCookieJar;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

}
