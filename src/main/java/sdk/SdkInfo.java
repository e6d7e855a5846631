package sdk;

/**
 * Log tag of the trade glue.
 */
public final class SdkInfo {
    public static final String tag = "AlibcTradeSDK";

    private SdkInfo() {
    }
}
