package app;

import android.content.Context;

/**
 * Process-wide application context. ApplicationHolder.init stores it when the app starts.
 */
public final class AppContext {
    public static Context context;

    private AppContext() {
    }
}
