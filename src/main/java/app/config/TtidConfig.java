package app.config;

/**
 * Channel id (ttid) settings. A page opened with a new ttid asks for them to be read again; no
 * count of that is kept.
 */
public final class TtidConfig {
    public static final TtidConfig instance = new TtidConfig();

    public void refresh() {
    }
}
