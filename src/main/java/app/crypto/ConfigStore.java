package app.crypto;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in SDK's device configuration: the last one fetched, or else the copy saved under
 * "configm".
 */
public final class ConfigStore {
    public volatile JSONObject config;

    public void parseConfig(JSONObject json) {
        this.config = json;
    }

    /**
     * Falls back to the saved copy; an unreadable or missing copy leaves an empty config.
     */
    public void loadCached(Context context) {
        String saved = PrefsUtil.getString(context, "configm", null);
        if (TextUtils.isEmpty(saved)) {
            if (config == null) {
                config = new JSONObject();
            }
            return;
        }
        if (config != null) {
            return;
        }
        try {
            config = new JSONObject(saved);
        } catch (JSONException e) {
            config = new JSONObject();
        }
    }
}
