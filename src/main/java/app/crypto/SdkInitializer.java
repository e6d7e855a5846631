package app.crypto;

/**
 * Readiness of the shop SDK's statistics: prepare takes the options (null for the defaults);
 * nothing reads them here.
 */
public final class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public void prepare(Object options) {
    }
}
