package app.crypto;

/**
 * Whether the shop SDK's statistics are switched on (off until set).
 */
public final class SdkFlags {
    public static volatile boolean enabled;

    private SdkFlags() {
    }
}
