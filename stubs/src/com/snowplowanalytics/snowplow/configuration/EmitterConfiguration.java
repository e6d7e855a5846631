// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): how the emitter batches, retries and keeps events.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.emitter.BufferOption;
import com.snowplowanalytics.snowplow.network.RequestCallback;

import java.util.Map;

public class EmitterConfiguration implements Configuration {

    private BufferOption bufferOption = BufferOption.Single;
    private int emitRange = 150;
    private int threadPoolSize = 15;
    private long byteLimitGet = 40000;
    private long byteLimitPost = 40000;
    private RequestCallback requestCallback;
    private Map<Integer, Boolean> customRetryForStatusCodes;
    private boolean serverAnonymisation;
    private boolean retryFailedRequests = true;
    /** Seconds an unsent event is kept. */
    private long maxEventStoreAge = 30L * 24 * 60 * 60;
    private long maxEventStoreSize = 1000;

    public BufferOption getBufferOption() {
        return bufferOption;
    }

    public EmitterConfiguration bufferOption(BufferOption bufferOption) {
        this.bufferOption = bufferOption;
        return this;
    }

    public int getEmitRange() {
        return emitRange;
    }

    public EmitterConfiguration emitRange(int emitRange) {
        this.emitRange = emitRange;
        return this;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public EmitterConfiguration threadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
        return this;
    }

    public long getByteLimitGet() {
        return byteLimitGet;
    }

    public EmitterConfiguration byteLimitGet(long byteLimitGet) {
        this.byteLimitGet = byteLimitGet;
        return this;
    }

    public long getByteLimitPost() {
        return byteLimitPost;
    }

    public EmitterConfiguration byteLimitPost(long byteLimitPost) {
        this.byteLimitPost = byteLimitPost;
        return this;
    }

    public RequestCallback getRequestCallback() {
        return requestCallback;
    }

    public EmitterConfiguration requestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    public Map<Integer, Boolean> getCustomRetryForStatusCodes() {
        return customRetryForStatusCodes;
    }

    public EmitterConfiguration customRetryForStatusCodes(Map<Integer, Boolean> codes) {
        this.customRetryForStatusCodes = codes;
        return this;
    }

    public boolean getServerAnonymisation() {
        return serverAnonymisation;
    }

    public EmitterConfiguration serverAnonymisation(boolean serverAnonymisation) {
        this.serverAnonymisation = serverAnonymisation;
        return this;
    }

    public boolean getRetryFailedRequests() {
        return retryFailedRequests;
    }

    public EmitterConfiguration retryFailedRequests(boolean retryFailedRequests) {
        this.retryFailedRequests = retryFailedRequests;
        return this;
    }

    public long getMaxEventStoreAge() {
        return maxEventStoreAge;
    }

    public EmitterConfiguration maxEventStoreAge(long seconds) {
        this.maxEventStoreAge = seconds;
        return this;
    }

    public long getMaxEventStoreSize() {
        return maxEventStoreSize;
    }

    public EmitterConfiguration maxEventStoreSize(long maxEventStoreSize) {
        this.maxEventStoreSize = maxEventStoreSize;
        return this;
    }
}
