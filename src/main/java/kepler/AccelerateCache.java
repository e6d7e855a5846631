package kepler;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import modules.ModuleConfig;

/**
 * The JD page accelerator's modules by name, its context, and when its list was last fetched.
 */
public class AccelerateCache {
    public long lastTime;
    public Object context;
    public HashMap modules = new HashMap();

    /**
     * Reads a stored module list: {"keep":[...], "remove":[...], "load":[...]}, each entry with
     * name, url and hash. Null when there is nothing readable.
     */
    public ModuleConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ModuleConfig config = new ModuleConfig();
            config.keep = entries(object.optJSONArray("keep"));
            config.remove = entries(object.optJSONArray("remove"));
            config.load = entries(object.optJSONArray("load"));
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    private static ArrayList entries(JSONArray array) {
        ArrayList list = new ArrayList();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ModuleEntry entry = new ModuleEntry();
            entry.name = item.optString("name", null);
            entry.url = item.optString("url", null);
            entry.hash = item.optString("hash", null);
            list.add(entry);
        }
        return list;
    }
}
