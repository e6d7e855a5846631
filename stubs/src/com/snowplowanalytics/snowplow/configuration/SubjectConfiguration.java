// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): the user and device facts sent with each event, kept as set.
package com.snowplowanalytics.snowplow.configuration;

import screen.ScreenSize;

/**
 * With no setters in this stub, each field stays null or false; the library's class lets each of
 * these be set through chainable methods.
 */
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

    public String getNetworkUserId() {
        return networkUserId;
    }

    public String getDomainUserId() {
        return domainUserId;
    }

    public String getUseragent() {
        return useragent;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getLanguage() {
        return language;
    }

    public ScreenSize getScreenResolution() {
        return screenResolution;
    }

    public ScreenSize getScreenViewPort() {
        return screenViewPort;
    }

    public Integer getColorDepth() {
        return colorDepth;
    }

    public boolean getUseContextResourcesScreenResolution() {
        return useContextResourcesScreenResolution;
    }

}
