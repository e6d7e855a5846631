package pushstats;

/**
 * The keys the push statistics upload is signed with (S key preferred, else A key); empty until
 * the push service hands them over.
 */
public final class KeyStore2 {
    private static final KeyStore2 CURRENT = new KeyStore2();

    public volatile byte[] xSKey;
    public volatile byte[] xAKey;

    public static KeyStore2 getCurrent() {
        return CURRENT;
    }
}
