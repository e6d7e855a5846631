package report;

import android.util.Log;

/**
 * Records an unexpected failure with what was being done.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable error, String action) {
        Log.e("ErrorReporter", String.valueOf(action), error);
    }
}
