package kepler;

import android.content.Context;

/**
 * The application context of the JD and security glue.
 */
public final class AppContext {
    public static Context context;

    private AppContext() {
    }
}
