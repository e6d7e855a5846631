package appkey;

/**
 * App key set with a plain secret, and whether the key's security check is on.
 */
public class AppKeyConfigBasic extends AppKeyConfig {
    public boolean enabled;
}
