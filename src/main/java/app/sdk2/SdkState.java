package app.sdk2;

import app.auth.callback.AnalyticsEvent;

/**
 * Holds a fixed default next to a separately assigned current configuration.
 */
public abstract class SdkState {

    /**
     * Default instance.
     */
    public static final AnalyticsEvent defaultConfig = new AnalyticsEvent(null, 4, null, null);



    /**
     * Current instance; not set by this class.
     */
    public static AnalyticsEvent config;
}
