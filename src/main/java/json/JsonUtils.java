package json;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON helpers.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The map (nested maps and lists included) as a JSON object. */
    public static JSONObject toJson(Map map) {
        return new JSONObject(map);
    }
}
