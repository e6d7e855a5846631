/*
 * Collects analytics fields in a HashMap, and toString turns the whole map into one JSON object.
 * Each add method first checks the key and the value. addJson turns a nested map into JSON text,
 * then stores it through add as plain text or as URL-safe Base64, so the empty-value rule still
 * applies.
 */
package payload;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The key/value payload of one analytics event. Empty or null values are left out; JSON parts go
 * in as text, or Base64 (URL-safe) under their encoded key.
 */
public class Payload {
    public final HashMap<String, Object> map = new HashMap<>();

    public Payload() {
    }

    public Payload(Map values) {
        addMap(values);
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void add(String key, String value) {
        // Null keys and null or empty strings are skipped, so a missing field never shows up as ""
        // in the JSON.
        if (key == null || value == null || value.length() == 0) {
            return;
        }
        map.put(key, value);
    }

    public void addObject(String key, Object value) {
        // Unlike add, any non-null object is kept, including an empty string.
        if (key == null || value == null) {
            return;
        }
        map.put(key, value);
    }

    public void addAll(Map values) {
        addMap(values);
    }

    public void addMap(Map values) {
        if (values == null) {
            return;
        }
        for (Object item : values.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (entry.getKey() != null && entry.getValue() != null) {
                // Non-string keys are stored under their String.valueOf text, so a later key with
                // the same text replaces the earlier entry.
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }

    public void addJson(Map json, String unencodedKey, String encodedKey, boolean base64) {
        if (json == null) {
            return;
        }
        String text = new JSONObject(json).toString();
        if (base64) {
            // URL_SAFE uses - and _ in place of + and /, and NO_WRAP keeps the output on one line.
            add(encodedKey, Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP));
        } else {
            add(unencodedKey, text);
        }
    }

    @Override
    public String toString() {
        return new JSONObject(map).toString();
    }
}
