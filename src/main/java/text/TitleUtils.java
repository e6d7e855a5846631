package text;

import utils.PushUtils;

/**
 * Share-summary text: the part before any markup, at most 40 characters.
 */
public final class TitleUtils {
    private TitleUtils() {
    }

    public static String truncateTitle(String title) {
        return PushUtils.INSTANCE.truncateTitle(title);
    }
}
