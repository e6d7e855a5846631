package common;

import android.content.Context;

/**
 * Shared UI helpers: toasts and the title of the home tab in use.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static void showToast(Context context, String message) {
        app.util3.CommonUtils.showToast(context, message);
    }

    public static void showMessage(String message) {
        app.util3.CommonUtils.showMessage(message);
    }

    public static String getTabTitle() {
        return app.util.CommonUtils.Companion.getTabTitle();
    }
}
