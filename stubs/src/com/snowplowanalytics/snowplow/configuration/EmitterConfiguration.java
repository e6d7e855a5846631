// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): how the emitter batches, retries and keeps events.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.emitter.BufferOption;
import com.snowplowanalytics.snowplow.network.RequestCallback;

import java.util.Map;

/**
 * This stub has no setters, so every value keeps its default; the library's emitter configuration
 * offers a chainable setter for each of these settings.
 */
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

    public int getEmitRange() {
        return emitRange;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public long getByteLimitGet() {
        return byteLimitGet;
    }

    public long getByteLimitPost() {
        return byteLimitPost;
    }

    public RequestCallback getRequestCallback() {
        return requestCallback;
    }

    public Map<Integer, Boolean> getCustomRetryForStatusCodes() {
        return customRetryForStatusCodes;
    }

    public boolean getServerAnonymisation() {
        return serverAnonymisation;
    }

    public boolean getRetryFailedRequests() {
        return retryFailedRequests;
    }

    public long getMaxEventStoreAge() {
        return maxEventStoreAge;
    }

    public long getMaxEventStoreSize() {
        return maxEventStoreSize;
    }

}
