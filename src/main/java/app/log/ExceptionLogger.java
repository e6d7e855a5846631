package app.log;

import android.util.Log;

/**
 * Logs a caught exception of the shop SDK's statistics.
 */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void print(Throwable t) {
        Log.w("kepler", "exception", t);
    }
}
