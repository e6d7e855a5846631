package body;

import android.util.Log;

/**
 * Body of a request of the Kepler module loader, and its log.
 */
public abstract class RequestBody {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
