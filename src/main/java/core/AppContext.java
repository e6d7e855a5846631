package core;

import android.content.Context;

import appkey.AppKeyConfig;

/**
 * Context of the monitor: the application context and the app key it reports under.
 */
public final class AppContext {
    public static Context context;
    public static AppKeyConfig config;

    private AppContext() {
    }

    public static void init(Context context) {
        if (context != null) {
            AppContext.context = context.getApplicationContext();
        }
    }
}
