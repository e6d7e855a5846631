// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): the user and device facts sent with each event, kept as set.
package com.snowplowanalytics.snowplow.configuration;

import screen.ScreenSize;

public class SubjectConfiguration implements Configuration {

    private String userId;
    private String networkUserId;
    private String domainUserId;
    private String useragent;
    private String ipAddress;
    private String timezone;
    private String language;
    private ScreenSize screenResolution;
    private ScreenSize screenViewPort;
    private Integer colorDepth;
    private boolean useContextResourcesScreenResolution;

    public String getUserId() {
        return userId;
    }

    public SubjectConfiguration userId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getNetworkUserId() {
        return networkUserId;
    }

    public SubjectConfiguration networkUserId(String networkUserId) {
        this.networkUserId = networkUserId;
        return this;
    }

    public String getDomainUserId() {
        return domainUserId;
    }

    public SubjectConfiguration domainUserId(String domainUserId) {
        this.domainUserId = domainUserId;
        return this;
    }

    public String getUseragent() {
        return useragent;
    }

    public SubjectConfiguration useragent(String useragent) {
        this.useragent = useragent;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public SubjectConfiguration ipAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }

    public String getTimezone() {
        return timezone;
    }

    public SubjectConfiguration timezone(String timezone) {
        this.timezone = timezone;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public SubjectConfiguration language(String language) {
        this.language = language;
        return this;
    }

    public ScreenSize getScreenResolution() {
        return screenResolution;
    }

    public SubjectConfiguration screenResolution(ScreenSize screenResolution) {
        this.screenResolution = screenResolution;
        return this;
    }

    public ScreenSize getScreenViewPort() {
        return screenViewPort;
    }

    public SubjectConfiguration screenViewPort(ScreenSize screenViewPort) {
        this.screenViewPort = screenViewPort;
        return this;
    }

    public Integer getColorDepth() {
        return colorDepth;
    }

    public SubjectConfiguration colorDepth(Integer colorDepth) {
        this.colorDepth = colorDepth;
        return this;
    }

    public boolean getUseContextResourcesScreenResolution() {
        return useContextResourcesScreenResolution;
    }

    public SubjectConfiguration useContextResourcesScreenResolution(boolean use) {
        this.useContextResourcesScreenResolution = use;
        return this;
    }
}
