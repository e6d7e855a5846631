package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.context.ApplicationHolder;
import channel.ChannelHelper;

/**
 * Short messages to the user, and the title of the home tab in use (for tracking).
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Shows a short toast; empty messages show nothing. */
    public static void showToast(final Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** Shows a short toast from the application context. */
    public static void showMessage(String message) {
        showToast(ApplicationHolder.getApplication(), message);
    }

    public static String getTabTitle() {
        return ChannelHelper.getTabTitle();
    }
}
