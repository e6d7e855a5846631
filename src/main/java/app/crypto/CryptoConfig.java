package app.crypto;

/**
 * The scheme that marks a shop page url as one to hand to the shop app.
 */
public final class CryptoConfig {
    public static final String prefix = "openapp.jdmobile:";

    private CryptoConfig() {
    }
}
