package app.logfile;

import android.util.Log;

/**
 * Debug log of the storage service's log file; errors are always written, other lines only while
 * enabled.
 */
public final class DebugFlag {
    public static volatile boolean enabled;

    private DebugFlag() {
    }

    public static void log(String message, boolean error) {
        if (error) {
            Log.e("OSS-Android-SDK", message);
        } else if (enabled) {
            Log.d("OSS-Android-SDK", message);
        }
    }
}
