// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): keeps the tracked events and posts them to the collector.
package com.snowplowanalytics.core.emitter;

import android.content.Context;
import android.util.Log;

import com.snowplowanalytics.snowplow.emitter.BufferOption;
import com.snowplowanalytics.snowplow.network.HttpMethod;
import com.snowplowanalytics.snowplow.network.NetworkConnection;
import com.snowplowanalytics.snowplow.network.OkHttpNetworkConnection;
import com.snowplowanalytics.snowplow.network.Protocol;
import com.snowplowanalytics.snowplow.network.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Emitter {

    private static final String TAG = "Emitter";

    private final Context context;
    private String emitterUri;
    private boolean customNetworkConnection;
    private boolean emitterReady = true;
    private volatile boolean running;
    private NetworkConnection networkConnection;
    private HttpMethod httpMethod = HttpMethod.POST;
    private Protocol requestSecurity = Protocol.HTTPS;
    private Integer emitTimeout = 30;
    private String customPostPath;
    private OkHttpClient client;
    private CookieJar cookieJar;
    private boolean serverAnonymisation;
    private Map<String, String> requestHeaders;
    private int emitRange = 150;
    private BufferOption bufferOption = BufferOption.Single;
    private long byteLimitPost = 40000;
    private long byteLimitGet = 40000;
    private int threadPoolSize = 15;
    private RequestCallback requestCallback;
    private Map<Integer, Boolean> customRetryForStatusCodes = new HashMap<>();
    private boolean retryFailedRequests = true;
    private long maxEventStoreAge = 30L * 24 * 60 * 60;
    private long maxEventStoreSize = 1000;
    /**
     * Events are held only in this in-memory list, so any not yet sent are lost when the process
     * ends, unlike the real tracker, which by default keeps them in an SQLite event store;
     * maxEventStoreAge is never applied here.
     */
    private final List<Map<String, Object>> store = new ArrayList<>();
    /**
     * One worker thread sends every batch whatever threadPoolSize is set to, unlike the real
     * emitter, which sizes its pool from that setting.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "snowplow-emitter");
        thread.setDaemon(true);
        return thread;
    });

    public Emitter(Context context, String collectorUri) {
        this.context = context;
        this.emitterUri = collectorUri;
    }

    /** Stores the event's payload and starts a send. */
    public void add(Map<String, Object> payload) {
        synchronized (store) {
            if (store.size() >= maxEventStoreSize) {
                store.remove(0);
            }
            store.add(payload);
        }
        executor.execute(this::flush);
    }

    /** Posts the stored events, up to emitRange at a time; failed ones stay when retries are on. */
    public void flush() {
        running = true;
        try {
            while (true) {
                List<Map<String, Object>> batch;
                synchronized (store) {
                    if (store.isEmpty()) {
                        return;
                    }
                    List<Map<String, Object>> head = store.subList(0, Math.min(emitRange, store.size()));
                    batch = new ArrayList<>(head);
                    head.clear();
                }
                int code = post(batch);
                if (code < 200 || code >= 300) {
                    Boolean retry = customRetryForStatusCodes.get(code);
                    // With no custom entry this stub retries only codes below 400 or from 500 up,
                    // so every 4xx is dropped, unlike the real tracker, which by default drops
                    // only 400, 401, 403, 410 and 422 and retries the rest.
                    if (retryFailedRequests && (retry == null ? code < 400 || code >= 500 : retry)) {
                        synchronized (store) {
                            store.addAll(0, batch);
                        }
                    }
                    return;
                }
            }
        } finally {
            running = false;
        }
    }

    /**
     * Always sends one JSON POST for the whole batch: httpMethod, requestSecurity, bufferOption
     * and both byte limits are ignored and requestCallback is never told the outcome, unlike the
     * real emitter, which sends GET when asked, adds the scheme to a URI given without one and
     * splits batches by the byte limits.
     */
    private int post(List<Map<String, Object>> batch) {
        NetworkConnection connection = networkConnection;
        String uri = connection != null ? connection.getUri() : emitterUri;
        String path = customPostPath != null ? customPostPath : "com.snowplowanalytics.snowplow/tp2";
        OkHttpClient http = client;
        Map<String, String> headers = requestHeaders;
        int timeout = emitTimeout == null ? 30 : emitTimeout;
        boolean anonymise = serverAnonymisation;
        if (connection instanceof OkHttpNetworkConnection) {
            OkHttpNetworkConnection ok = (OkHttpNetworkConnection) connection;
            if (ok.getCustomPostPath() != null) path = ok.getCustomPostPath();
            if (ok.getClient() != null) http = ok.getClient();
            headers = ok.getRequestHeaders();
            timeout = ok.getTimeout();
            anonymise = ok.getServerAnonymisation();
        }
        if (http == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS);
            if (cookieJar != null) builder.cookieJar(cookieJar);
            http = builder.build();
        }
        try {
            JSONObject body = new JSONObject();
            body.put("schema", "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4");
            JSONArray data = new JSONArray();
            for (Map<String, Object> payload : batch) {
                data.put(new JSONObject(payload));
            }
            body.put("data", data);
            Request.Builder request = new Request.Builder()
                    .url(uri.endsWith("/") ? uri + path : uri + "/" + path)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            if (anonymise) {
                request.header("SP-Anonymous", "*");
            }
            try (Response response = http.newCall(request.build()).execute()) {
                return response.code();
            }
        } catch (Exception e) {
            Log.w(TAG, "send failed: " + e);
            return -1;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getEmitterUri() {
        return emitterUri;
    }

    public void setEmitterUri(String emitterUri) {
        this.emitterUri = emitterUri;
    }

    public boolean isCustomNetworkConnection() {
        return customNetworkConnection;
    }

    public void setCustomNetworkConnection(boolean customNetworkConnection) {
        this.customNetworkConnection = customNetworkConnection;
    }

    public boolean isEmitterReady() {
        return emitterReady;
    }

    public boolean isRunning() {
        return running;
    }

    public NetworkConnection getNetworkConnection() {
        return networkConnection;
    }

    public void setNetworkConnection(NetworkConnection networkConnection) {
        this.networkConnection = networkConnection;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public Protocol getRequestSecurity() {
        return requestSecurity;
    }

    public void setRequestSecurity(Protocol requestSecurity) {
        this.requestSecurity = requestSecurity;
    }

    public Integer getEmitTimeout() {
        return emitTimeout;
    }

    public void setEmitTimeout(Integer emitTimeout) {
        this.emitTimeout = emitTimeout;
    }

    public String getCustomPostPath() {
        return customPostPath;
    }

    public void setCustomPostPath(String customPostPath) {
        this.customPostPath = customPostPath;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public void setCookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    public boolean getServerAnonymisation() {
        return serverAnonymisation;
    }

    public void setServerAnonymisation(boolean serverAnonymisation) {
        this.serverAnonymisation = serverAnonymisation;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public int getEmitRange() {
        return emitRange;
    }

    public void setEmitRange(int emitRange) {
        this.emitRange = Math.max(1, emitRange);
    }

    public BufferOption getBufferOption() {
        return bufferOption;
    }

    public void setBufferOption(BufferOption bufferOption) {
        this.bufferOption = bufferOption;
    }

    public long getByteLimitPost() {
        return byteLimitPost;
    }

    public void setByteLimitPost(long byteLimitPost) {
        this.byteLimitPost = byteLimitPost;
    }

    public long getByteLimitGet() {
        return byteLimitGet;
    }

    public void setByteLimitGet(long byteLimitGet) {
        this.byteLimitGet = byteLimitGet;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public RequestCallback getRequestCallback() {
        return requestCallback;
    }

    public void setRequestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    public Map<Integer, Boolean> getCustomRetryForStatusCodes() {
        return customRetryForStatusCodes;
    }

    public void setCustomRetryForStatusCodes(Map<Integer, Boolean> codes) {
        this.customRetryForStatusCodes = codes == null ? new HashMap<Integer, Boolean>() : codes;
    }

    public boolean getRetryFailedRequests() {
        return retryFailedRequests;
    }

    public void setRetryFailedRequests(boolean retryFailedRequests) {
        this.retryFailedRequests = retryFailedRequests;
    }

    public long getMaxEventStoreAge() {
        return maxEventStoreAge;
    }

    public void setMaxEventStoreAge(long maxEventStoreAge) {
        this.maxEventStoreAge = maxEventStoreAge;
    }

    public long getMaxEventStoreSize() {
        return maxEventStoreSize;
    }

    public void setMaxEventStoreSize(long maxEventStoreSize) {
        this.maxEventStoreSize = maxEventStoreSize;
    }
}
