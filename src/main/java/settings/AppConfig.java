package settings;

/**
 * Settings of the sign-in glue picked by environment: the QR-login address and the app label.
 */
public final class AppConfig {
    public static volatile String qrLoginUrl;
    public static volatile String label;

    private AppConfig() {
    }
}
