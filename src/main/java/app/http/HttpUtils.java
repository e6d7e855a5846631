package app.http;

import ad.sdk.AppNetUtils;

import com.alibaba.baichuan.trade.common.utils.http.HttpHelper;

/**
 * Plain GET of a text resource.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * The body as UTF-8 text; a failed request or any status other than 200 is an
     * HttpHelperException carrying the status.
     */
    public static String get(String url) throws HttpHelper.HttpHelperException {
        return AppNetUtils.httpGet(url);
    }
}
