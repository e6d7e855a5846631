package app.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ordered set of measure names of a metric.
 */
public final class StringItemList {
    private final List<String> items = new ArrayList<>();

    public static StringItemList create() {
        return new StringItemList();
    }

    /** Adds item once; null and repeated items are ignored. */
    public StringItemList addItem(String item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
        return this;
    }

    public List<String> getItems() {
        return Collections.unmodifiableList(items);
    }
}
