package app.crypto;

/**
 * The shop page's "more" menu configuration, filled in from the shop SDK's configuration; until
 * then the menu has no items (selectOrder is null).
 */
public final class LongTouchListener {
    public static final class MenuConfig {
        public volatile String[] selectOrder;
        public volatile String historyUrl;
        public volatile String searchUrl;
        public volatile String messageUrl;
    }

    public static final MenuConfig menuConfig = new MenuConfig();

    private LongTouchListener() {
    }
}
