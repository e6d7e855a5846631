package app.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the fields of one tracking event ("_field_page", "_field_event_id", "_field_arg1"...)
 * plus free properties, and builds the map that is sent.
 */
public class EventBuilder {
    public final Map<String, String> properties = new HashMap<String, String>();
    public final Map<String, String> fields = new HashMap<String, String>();

    public EventBuilder put(String key, String value) {
        if (key != null) {
            fields.put(key, value);
        }
        return this;
    }

    /**
     * Fields win over properties with the same key.
     */
    public Map<String, String> build() {
        Map<String, String> map = new HashMap<String, String>(properties);
        map.putAll(fields);
        return map;
    }
}
