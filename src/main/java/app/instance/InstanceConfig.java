package app.instance;

/**
 * Settings of one mtop instance: its id, app key and environment (0 online, 1 pre-release,
 * 2 test).
 */
public final class InstanceConfig {
    public String instanceId;
    public String appKey;
    public int envMode;
}
