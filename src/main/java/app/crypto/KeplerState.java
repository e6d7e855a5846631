package app.crypto;

/**
 * Settings of the shop (Kepler) SDK: debug logging and the order page. The order page is
 * unknown (null) until the SDK's configuration provides it.
 */
public final class KeplerState {
    public static volatile boolean debug;
    public static volatile String orderUrl;

    private KeplerState() {
    }
}
