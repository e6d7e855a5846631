package app.crypto;

/**
 * Readiness of the shop SDK's statistics: prepare takes the options (null for the defaults) once;
 * later calls keep the first ones.
 */
public final class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private volatile boolean prepared;
    private volatile Object options;

    private SdkInitializer() {
    }

    public synchronized void prepare(Object options) {
        if (prepared) {
            return;
        }
        this.options = options;
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public Object getOptions() {
        return options;
    }
}
