package app.netcheck2;

/**
 * URL parameter helper; the work is ShanYanViewUtils.appendUrlParams.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** url with params ("?a=1&b=2") appended, "&" joined when url already has a query. */
    public static String appendUrlParams(String url, String params) {
        return ShanYanViewUtils.appendUrlParams(url, params);
    }
}
