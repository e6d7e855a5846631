package sdk;

/**
 * Constants of the Kepler (JD) glue: the app key is a placeholder to be configured.
 */
public final class SdkConstants {
    public static final String appKey = "YOUR_APP_KEY";

    private SdkConstants() {
    }
}
