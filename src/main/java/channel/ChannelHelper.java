package channel;

import app.util.CommonUtils;

/**
 * The channel the user is in: the title of the selected home tab.
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    public static String getTabTitle() {
        return CommonUtils.Companion.getTabTitle();
    }
}
