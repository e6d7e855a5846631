package tradeconfig;

/**
 * Holds the trade config last received.
 */
public final class ConfigStore {
    public volatile Object config;
}
