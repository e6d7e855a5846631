package startup;

/**
 * Told the device id once it has been made and bound.
 */
public interface TokenCallback {
    void onToken(String deviceId);
}
