package pageview;

import java.util.ArrayList;
import java.util.List;

/**
 * One page view for the analytics tracker: page title, the activity and fragment showing it, and
 * the extra contexts sent with it.
 */
public final class PageViewEvent {
    public final String title;
    public final String activityName;
    public final String fragmentName;
    public final long startTime = System.currentTimeMillis();
    public List contexts = new ArrayList();

    public PageViewEvent(String title, String activityName, String fragmentName) {
        this.title = title;
        this.activityName = activityName;
        this.fragmentName = fragmentName;
    }
}
