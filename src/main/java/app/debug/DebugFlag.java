package app.debug;

/**
 * Whether debug output (stack traces, verbose logs) is on. Off in release.
 */
public final class DebugFlag {
    public static volatile boolean enabled;

    private DebugFlag() {
    }
}
