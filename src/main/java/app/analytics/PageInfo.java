package app.analytics;

import android.net.Uri;

import java.util.HashMap;

/**
 * State of one tracked page between appear and disappear.
 */
public final class PageInfo {
    public boolean appeared;
    public long appearTime;
    public Uri uri;
    public String pageName;
    public String referPage;
    public HashMap<String, String> properties;
}
