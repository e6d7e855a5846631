package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.ApplicationHolder;

/**
 * The preference file holding the logged-in user ("user" as JSON, "Signature", "userAddress").
 * Opened once, when the class is first used.
 */
public final class UserPreferences {
    public static final SharedPreferences preferences =
            ApplicationHolder.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    public static final SharedPreferences.Editor editor = preferences.edit();
}
