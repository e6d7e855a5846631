// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): the tracker's switches, kept as set.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.tracker.LogLevel;

/**
 * Each switch method here ignores its argument and returns this, and setUserAnonymisation does
 * nothing, so only appId is kept; the library's class stores each flag.
 */
public class TrackerConfiguration implements Configuration {

    private final String appId;

    public TrackerConfiguration(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public TrackerConfiguration logLevel(LogLevel logLevel) {
        return this;
    }

    public TrackerConfiguration base64encoding(boolean base64encoding) {
        return this;
    }

    public TrackerConfiguration sessionContext(boolean sessionContext) {
        return this;
    }

    public TrackerConfiguration platformContext(boolean platformContext) {
        return this;
    }

    public TrackerConfiguration lifecycleAutotracking(boolean lifecycleAutotracking) {
        return this;
    }

    public TrackerConfiguration screenViewAutotracking(boolean screenViewAutotracking) {
        return this;
    }

    public TrackerConfiguration screenEngagementAutotracking(boolean screenEngagementAutotracking) {
        return this;
    }

    public TrackerConfiguration screenContext(boolean screenContext) {
        return this;
    }

    public TrackerConfiguration applicationContext(boolean applicationContext) {
        return this;
    }

    public TrackerConfiguration exceptionAutotracking(boolean exceptionAutotracking) {
        return this;
    }

    public TrackerConfiguration installAutotracking(boolean installAutotracking) {
        return this;
    }

    public void setUserAnonymisation(boolean userAnonymisation) {
    }

    public TrackerConfiguration userAnonymisation(boolean userAnonymisation) {
        return this;
    }
}
