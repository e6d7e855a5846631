package app.params;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ordered set of parameter names of a metric.
 */
public final class ParamKeys {
    private final List<String> keys = new ArrayList<>();

    public static ParamKeys create() {
        return new ParamKeys();
    }

    /** Adds key once; null and repeated keys are ignored. */
    public ParamKeys add(String key) {
        if (key != null && !keys.contains(key)) {
            keys.add(key);
        }
        return this;
    }

    public List<String> getKeys() {
        return Collections.unmodifiableList(keys);
    }
}
