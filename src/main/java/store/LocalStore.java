package store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store of a screen's local data (search history and the like), kept in the
 * "local_store" preferences.
 */
public class LocalStore {
    public static final String PREFS_NAME = "local_store";
    public final SharedPreferences preferences;

    public LocalStore(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
