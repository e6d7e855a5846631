package url;

/**
 * Adds tracking parameters to a share link (see app.netcheck2.UrlUtils).
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static String appendParams(String url, String params) {
        return app.netcheck2.UrlUtils.appendUrlParams(url, params);
    }
}
