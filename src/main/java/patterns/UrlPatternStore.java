package patterns;

/**
 * The URL patterns of the trade pages, as last downloaded and verified.
 */
public final class UrlPatternStore {
    public volatile Object patternUrls;
}
