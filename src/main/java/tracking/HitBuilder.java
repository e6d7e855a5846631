/*
 * Collects a hit's properties as strings through chained setProperties calls, then build copies
 * them and adds the event id.
 */
package tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one custom user-tracking hit: the event id and its properties.
 */
public final class HitBuilder {
    public final String eventId;
    private final HashMap<String, String> properties = new HashMap<>();

    public HitBuilder(String eventId) {
        this.eventId = eventId;
    }

    /**
     * May be called many times; later calls overwrite keys already set.
     */
    public HitBuilder setProperties(Map values) {
        if (values != null) {
            for (Object item : values.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // Pairs with a null key or value are skipped; others become text, so key 5 with
                // value true is stored as "5" to "true".
                if (entry.getKey() != null && entry.getValue() != null) {
                    properties.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return this;
    }

    public Map<String, String> build() {
        // Copying keeps build repeatable, and eventId goes in last, so it overrides any property
        // named _field_arg1.
        HashMap<String, String> hit = new HashMap<>(properties);
        hit.put("_field_arg1", eventId);
        return hit;
    }
}
