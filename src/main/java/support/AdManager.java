package support;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts loaded banner ads and remembers them by slot; no ad load is queued after them.
 */
public final class AdManager {
    public static volatile int loadedCount;
    public static final List<String> shownAds = new ArrayList<>();

    public void showNext() {
    }
}
