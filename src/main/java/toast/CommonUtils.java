/*
 * Shows a short toast from the application context on the main thread, whichever thread calls.
 */
package toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.context.ApplicationHolder;

/**
 * Short messages shown from the application context.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static void showMessage(final String message) {
        // Null or empty text, or no application yet, shows nothing.
        if (TextUtils.isEmpty(message) || ApplicationHolder.getApplication() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The application is read again here because the toast may be posted and shown
                // later.
                Toast.makeText(ApplicationHolder.getApplication(), message, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once; elsewhere a new main-looper Handler posts
        // it, since a toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
