package app.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Request headers as a flat name, value, name, value... list.
 */
public final class HeadersBuilder {
    public final List<String> namesAndValues = new ArrayList<String>(20);

    public HeadersBuilder add(String name, String value) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("header name is empty");
        }
        namesAndValues.add(name);
        namesAndValues.add(value == null ? "" : value.trim());
        return this;
    }

    /**
     * The last value of the header, compared without case, or null.
     */
    public String get(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                return namesAndValues.get(i + 1);
            }
        }
        return null;
    }
}
