package app.ads;

/**
 * Ad switches. Banner ads are on unless turned off.
 */
public final class AdConfig {
    public static boolean showAds = true;

    private AdConfig() {
    }
}
