package app.auth.callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A named analytics event with its JSON properties (built with the put methods, which all store a
 * property and return this). The same type also serves as a node of a "name{a=1, b=2}" value
 * list (next, name, value) and as a phone-info timing record.
 */
public final class AnalyticsEvent {
    private static final AnalyticsEvent INSTANCE = new AnalyticsEvent("PhoneInfoTiming");

    public String eventName;
    public Object properties;
    /** The same properties as a map (HashMap), as the Snowplow article context takes them. */
    public Object mapParams;

    // value-list node
    public Object next;
    public Object name;
    public Object value;
    public int kind;

    // configuration / timing
    public Object config;
    public Object extra;
    public long startTime;
    public long preTime;
    public long endTime;

    public AnalyticsEvent(String eventName) {
        this.eventName = eventName;
        this.properties = new JSONObject();
        this.mapParams = new HashMap<String, Object>();
    }

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }

    public AnalyticsEvent(Object config, int kind, Object name, Object extra) {
        this.config = config;
        this.kind = kind;
        this.name = name;
        this.extra = extra;
    }

    public static AnalyticsEvent getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the times of the last phone-info request: start, pre-fetch end and end.
     */
    public synchronized void record(long startTime, long preTime, long endTime) {
        this.startTime = startTime;
        this.preTime = preTime;
        this.endTime = endTime;
    }

    public JSONObject getProperties() {
        if (!(properties instanceof JSONObject)) {
            properties = new JSONObject();
        }
        return (JSONObject) properties;
    }

    /**
     * A null key is ignored; a null value removes the key.
     */
    public AnalyticsEvent put(String key, Object value) {
        if (key == null) {
            return this;
        }
        try {
            if (value instanceof Collection) {
                value = new JSONArray((Collection) value);
            }
            getProperties().put(key, value);
            if (mapParams instanceof Map) {
                if (value == null) {
                    ((Map) mapParams).remove(key);
                } else {
                    ((Map) mapParams).put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public AnalyticsEvent putParam(String key, Object value) {
        return put(key, value);
    }

    public AnalyticsEvent addProperty(String key, Object value) {
        return put(key, value);
    }

    public AnalyticsEvent putProperty(String key, Object value) {
        return put(key, value);
    }

    public AnalyticsEvent putString(String key, String value) {
        return put(key, value);
    }

    public AnalyticsEvent putLong(String key, long value) {
        return put(key, Long.valueOf(value));
    }

    public AnalyticsEvent putBoolean(String key, boolean value) {
        return put(key, Boolean.valueOf(value));
    }

    public AnalyticsEvent putList(String key, Collection value) {
        return put(key, value);
    }
}
