package user;

import android.app.Activity;

/**
 * The screen the user is on now (the top activity), or null.
 */
public final class AccountHelper {
    private AccountHelper() {
    }

    public static Activity current() {
        return account.AccountHelper.getTopActivity();
    }
}
