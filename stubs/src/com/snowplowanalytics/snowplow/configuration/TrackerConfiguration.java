// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): the tracker's switches, kept as set.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.tracker.LogLevel;

public class TrackerConfiguration implements Configuration {

    private final String appId;
    private LogLevel logLevel = LogLevel.OFF;
    private boolean base64encoding = true;
    private boolean sessionContext = true;
    private boolean platformContext = true;
    private boolean lifecycleAutotracking = false;
    private boolean screenViewAutotracking = true;
    private boolean screenEngagementAutotracking = true;
    private boolean screenContext = true;
    private boolean applicationContext = true;
    private boolean exceptionAutotracking = true;
    private boolean installAutotracking = true;
    private boolean userAnonymisation = false;

    public TrackerConfiguration(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public TrackerConfiguration logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public boolean getBase64encoding() {
        return base64encoding;
    }

    public TrackerConfiguration base64encoding(boolean base64encoding) {
        this.base64encoding = base64encoding;
        return this;
    }

    public boolean getSessionContext() {
        return sessionContext;
    }

    public TrackerConfiguration sessionContext(boolean sessionContext) {
        this.sessionContext = sessionContext;
        return this;
    }

    public boolean getPlatformContext() {
        return platformContext;
    }

    public TrackerConfiguration platformContext(boolean platformContext) {
        this.platformContext = platformContext;
        return this;
    }

    public boolean getLifecycleAutotracking() {
        return lifecycleAutotracking;
    }

    public TrackerConfiguration lifecycleAutotracking(boolean lifecycleAutotracking) {
        this.lifecycleAutotracking = lifecycleAutotracking;
        return this;
    }

    public boolean getScreenViewAutotracking() {
        return screenViewAutotracking;
    }

    public TrackerConfiguration screenViewAutotracking(boolean screenViewAutotracking) {
        this.screenViewAutotracking = screenViewAutotracking;
        return this;
    }

    public boolean getScreenEngagementAutotracking() {
        return screenEngagementAutotracking;
    }

    public TrackerConfiguration screenEngagementAutotracking(boolean screenEngagementAutotracking) {
        this.screenEngagementAutotracking = screenEngagementAutotracking;
        return this;
    }

    public boolean getScreenContext() {
        return screenContext;
    }

    public TrackerConfiguration screenContext(boolean screenContext) {
        this.screenContext = screenContext;
        return this;
    }

    public boolean getApplicationContext() {
        return applicationContext;
    }

    public TrackerConfiguration applicationContext(boolean applicationContext) {
        this.applicationContext = applicationContext;
        return this;
    }

    public boolean getExceptionAutotracking() {
        return exceptionAutotracking;
    }

    public TrackerConfiguration exceptionAutotracking(boolean exceptionAutotracking) {
        this.exceptionAutotracking = exceptionAutotracking;
        return this;
    }

    public boolean getInstallAutotracking() {
        return installAutotracking;
    }

    public TrackerConfiguration installAutotracking(boolean installAutotracking) {
        this.installAutotracking = installAutotracking;
        return this;
    }

    public boolean getUserAnonymisation() {
        return userAnonymisation;
    }

    public void setUserAnonymisation(boolean userAnonymisation) {
        this.userAnonymisation = userAnonymisation;
    }

    public TrackerConfiguration userAnonymisation(boolean userAnonymisation) {
        this.userAnonymisation = userAnonymisation;
        return this;
    }
}
