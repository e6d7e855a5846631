package app.url;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small least-recently-used cache of response bodies by request URL.
 */
public final class RequestCache extends LinkedHashMap<String, String> {
    private static final int MAX_ENTRIES = 32;

    public RequestCache() {
        super(16, 0.75f, true);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        return size() > MAX_ENTRIES;
    }
}
