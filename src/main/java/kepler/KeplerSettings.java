package kepler;

/**
 * Settings of the JD page accelerator: how often (seconds) its module list is refreshed.
 */
public final class KeplerSettings {
    public static final KeplerSettings instance = new KeplerSettings();

    public long updateInterval = 3600;

    private KeplerSettings() {
    }
}
