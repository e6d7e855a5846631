package login;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.context.ApplicationHolder;

/**
 * Login glue registered with the sign-in SDK: shows its short messages and keeps whether the
 * login side has been prepared.
 */
public final class LoginAdapter {
    public static volatile boolean prepared;

    private LoginAdapter() {
    }

    public static void prepare() {
        prepared = true;
    }

    /** Shows a short toast on the main thread. */
    public static void toast(final String message) {
        if (ApplicationHolder.getApplication() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationHolder.getApplication(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
