/*
 * Each call drops an empty message or a missing context, then shows the toast directly on the main
 * thread; from any other thread it posts the same work to a main-looper handler. The one-argument
 * form passes a null context.
 */
package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.context.ApplicationHolder;

/**
 * Short toasts, from any thread (shown on the main thread). Without a context the application's
 * is used.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(final Context context, final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Context ctx = context != null ? context : ApplicationHolder.getApplication();
        if (ctx == null) {
            return;
        }
        // Comparing loopers takes the direct path only on the main thread; every other thread,
        // with or without a looper, goes through MAIN.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(String message) {
        show(null, message);
    }
}
