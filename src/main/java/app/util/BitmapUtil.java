package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collection helper.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** A copy of the collection's non-null entries, safe to iterate while the source changes. */
    public static List toList(Collection source) {
        ArrayList list = new ArrayList(source.size());
        for (Object item : source) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
