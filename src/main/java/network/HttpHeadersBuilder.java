/*
 * Stores headers as one flat list of alternating names and values, appended in order and never
 * deduplicated.
 */
package network;

import java.util.ArrayList;
import java.util.List;

/**
 * Header names and values, flattened in pairs (name, value, name, value...).
 */
public final class HttpHeadersBuilder {
    public final List<String> namesAndValues = new ArrayList<>(20);

    public HttpHeadersBuilder add(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value);
        return this;
    }

    public String get(String name) {
        // Scans the pairs from the end, so among duplicates the last added wins, ignoring case;
        // add("Accept","a") then add("accept","b") makes get("ACCEPT") return "b".
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                return namesAndValues.get(i + 1);
            }
        }
        return null;
    }
}
