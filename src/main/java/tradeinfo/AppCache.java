package tradeinfo;

/**
 * Trade app values kept for this process: the app key and the SDK version reported with trade
 * logs.
 */
public final class AppCache {
    public static volatile String key = "";
    public static volatile String accessToken = "4.0.0.13";

    private AppCache() {
    }
}
