package app.linklog;

import android.util.Log;

/**
 * Debug log of the smart-link (app wake-up) configuration.
 */
public final class LinkLogger {

    private LinkLogger() {
    }

    public static void log(String tag, String step, String message) {
        Log.d(tag, step + ": " + message);
    }
}
