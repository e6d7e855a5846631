package app.crypto;

/**
 * How the shop SDK's resources are used: 0 from the host app (the default), 1 as a plugin.
 */
public final class SdkConfig {
    public static volatile int mode;

    private SdkConfig() {
    }
}
