package app.session;

/**
 * The page the user is on, as last recorded by the page tracker.
 */
public final class PageSession {
    public static final PageSession current = new PageSession();
    public volatile String pageName;
}
