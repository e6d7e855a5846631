package appkey;

/**
 * App key whose requests are signed: the signing material, and the sign once computed.
 */
public class AppKeyConfigFull extends AppKeyConfig {
    public String token;
    public String signKey;
    public String signValue;
    public String nonce;
    public String timestamp;
    public String extra;
    public String cachedSign;
    public int version;
    public boolean ready;
}
