package tradesdk;

/**
 * Settings of the trade SDK glue: log tag, the environment its rule pages come from, and the app
 * secret (a placeholder to be configured).
 */
public final class SdkConfig {
    /** Where the trade rule pages are served from. */
    public enum Environment {
        ONLINE, PRE, TEST
    }

    public static final String TAG = "AlibcTradeSDK";
    public static volatile Environment environment = Environment.ONLINE;
    public static volatile String appSecret = "YOUR_APP_SECRET";

    private SdkConfig() {
    }
}
