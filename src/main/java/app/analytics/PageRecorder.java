package app.analytics;

import android.app.Activity;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Page records by activity. Callers take the recorder's lock around every use.
 */
public final class PageRecorder {
    public static final PageRecorder instance = new PageRecorder();

    /** When set, pages are not tracked. */
    public boolean enabled;
    public PageInfo currentInfo;
    public Map<String, String> params = new HashMap<String, String>();
    public final Map<Activity, String> spmByActivity = new HashMap<Activity, String>();
    public final Map<String, PageInfo> pages = new HashMap<String, PageInfo>();
    public String lastPageName;

    /**
     * The record of the page, made on first use: named after the activity class, referred from
     * the last closed page, appeared now.
     */
    public PageInfo getPageInfo(Activity page) {
        String key = describe(page);
        PageInfo info = pages.get(key);
        if (info == null) {
            info = new PageInfo();
            info.pageName = page.getClass().getSimpleName();
            info.referPage = lastPageName;
            info.appeared = true;
            info.appearTime = SystemClock.elapsedRealtime();
            pages.put(key, info);
        }
        currentInfo = info;
        return info;
    }

    /**
     * Forgets the page after it was reported; its name becomes the next page's referrer.
     */
    public void clearActivity(Activity page) {
        PageInfo info = pages.remove(describe(page));
        if (info != null) {
            lastPageName = info.pageName;
        }
        spmByActivity.remove(page);
    }

    /**
     * Drops any old record of the page and starts a fresh one, so the page counts as current.
     */
    public void removePage(Activity page) {
        pages.remove(describe(page));
        getPageInfo(page);
    }

    public static String describe(Object page) {
        if (page == null) {
            return "null";
        }
        return page.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }
}
