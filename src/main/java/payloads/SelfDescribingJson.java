/*
 * Builds the two-key map once in the constructor. getMap returns that same map, so any change made
 * to it is seen by later callers.
 */
package payloads;

import java.util.HashMap;

/**
 * A self-describing JSON: {"schema": schema, "data": data}.
 */
public class SelfDescribingJson {
    public final String schema;
    public final Object data;
    public final HashMap json = new HashMap();

    public SelfDescribingJson(String schema, Object data) {
        this.schema = schema;
        this.data = data;
        json.put("schema", schema);
        json.put("data", data);
    }

    public HashMap getMap() {
        return json;
    }
}
