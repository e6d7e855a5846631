package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.AppHolder;

/**
 * Remote configuration of the monitor: flat key/value pairs. update() takes a fetched JSON
 * object, commit() keeps the current values in the "monitor_config" preferences, and get() reads
 * them (loading the kept ones first).
 */
public final class ConfigManager {
    private static final String PREFS_NAME = "monitor_config";
    private static final Map<String, String> values = new ConcurrentHashMap<>();
    private static volatile boolean loaded;

    private ConfigManager() {
    }

    private static SharedPreferences prefs() {
        Context context = AppHolder.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getValue() != null) {
                    values.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            loaded = true;
        }
    }

    /** The value of key, or "" when it is not set. */
    public static String get(String key) {
        load();
        String value = key == null ? null : values.get(key);
        return value == null ? "" : value;
    }

    /** Takes the pairs of a JSON object; text that is not a JSON object changes nothing. */
    public static void update(String json) {
        load();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keeps the current values. */
    public static synchronized void commit() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
