package app.debug;

/**
 * Debug-only output.
 */
public final class DebugUtils {

    private DebugUtils() {
    }

    /** Prints the trace only while debug output is on. */
    public static void printDebugTrace(Throwable t) {
        if (DebugFlag.enabled && t != null) {
            t.printStackTrace();
        }
    }
}
