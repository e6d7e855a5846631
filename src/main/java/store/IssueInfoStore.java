package store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the reading pages kept in the "issue_info" preferences (bind state, collect
 * direction, comment changes...), and a dp-to-px helper. The same store is used under the names
 * setFlag/saveBoolean/putBoolean and loadBoolean/getBoolean.
 */
public class IssueInfoStore {
    public static final String PREFS_NAME = "issue_info";
    public static SharedPreferences preferences;

    public IssueInfoStore() {
    }

    public static SharedPreferences prefs(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
        }
        return preferences;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setFlag(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static boolean loadBoolean(Context context, String key) {
        return getBoolean(context, key);
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
