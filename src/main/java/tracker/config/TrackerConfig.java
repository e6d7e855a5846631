package tracker.config;

/**
 * Settings of an analytics tracker: app id, namespace and whether payloads are Base64-encoded.
 */
public class TrackerConfig {
    public String appId;
    public String namespace;
    public boolean base64Encoding = true;

    public TrackerConfig() {
    }

    public TrackerConfig(String appId, String namespace) {
        this.appId = appId;
        this.namespace = namespace;
    }
}
