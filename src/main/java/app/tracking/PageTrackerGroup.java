package app.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * The page trackers that record app-display events, and whether a display pass is scheduled.
 * The list is changed and walked only while holding lock.
 */
public final class PageTrackerGroup {
    private static final PageTrackerGroup INSTANCE = new PageTrackerGroup();

    public final Object lock = new Object();
    public final List<PageTracker> trackers = new ArrayList<>();
    public volatile boolean scheduled;

    public static PageTrackerGroup getInstance() {
        return INSTANCE;
    }
}
