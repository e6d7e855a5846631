package appkey;

/**
 * App key of the monitor and the secret that goes with it; resolve gives the key in use.
 */
public abstract class AppKeyConfig {
    public String appKey;
    public String secret;

    public String resolve() {
        return appKey;
    }
}
