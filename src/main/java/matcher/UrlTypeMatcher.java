package matcher;

import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO;

import ad.sdk.AppNetUtils;

/**
 * Finds the link type of a URL from the trade config's URL-type patterns.
 */
public final class UrlTypeMatcher {
    private UrlTypeMatcher() {
    }

    /** Returns the type of the first pattern the URL matches ("h5" when none does). */
    public static String match(String url, ConfigDO config) {
        if (url == null || config == null) {
            return "";
        }
        return AppNetUtils.Companion.getUrlType(url, config);
    }
}
