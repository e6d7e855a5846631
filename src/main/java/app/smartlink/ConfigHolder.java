package app.smartlink;

/**
 * Settings of the smart-link config fetch: the name of the config file on the CDN.
 */
public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    public volatile String configKey = "smart_link_config";
}
