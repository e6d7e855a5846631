package account;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's top activity, a background executor, resource ids by name, and phone number
 * display.
 */
public final class AccountHelper {
    private static ExecutorService executor;

    private AccountHelper() {
    }

    /** The activity in front, or null when none is open. */
    public static Activity getTopActivity() {
        return app.account.AccountHelper.getTopActivity();
    }

    /** One background thread for the app's small tasks. */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /** Id of the resource of that type and name in the app's package, 0 when absent. */
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Groups an 11-digit mobile number as 3-4-4. */
    public static String formatPhone(String phone) {
        return app.account.AccountHelper.formatPhone(phone);
    }

    /** Hides the middle four digits of an 11-digit mobile number. */
    public static String maskPhone(String phone) {
        return app.account.AccountHelper.maskPhone(phone);
    }
}
