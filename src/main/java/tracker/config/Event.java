package tracker.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * One event on its way to the payload: id, time, schema (null for events without one), its
 * key/value data, the contexts sent along and the state it was tracked in.
 */
public class Event {
    public final UUID eventId = UUID.randomUUID();
    public final long timestamp = System.currentTimeMillis();
    public String schema;
    public Object state;
    private final HashMap<String, Object> payload = new HashMap<>();
    private final List contexts = new ArrayList();

    public Event() {
    }

    public Event(String schema) {
        this.schema = schema;
    }

    public HashMap<String, Object> payloadMap() {
        return payload;
    }

    public List contexts() {
        return contexts;
    }
}
