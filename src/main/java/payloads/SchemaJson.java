package payloads;

import java.util.Map;

/**
 * A self-describing JSON built from a schema and a data map.
 */
public class SchemaJson extends SelfDescribingJson {
    public SchemaJson(String schema, Map data) {
        super(schema, data);
    }
}
