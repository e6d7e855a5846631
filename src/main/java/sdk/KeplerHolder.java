package sdk;

import app.kepler.login.KeplerLoginHelper;

/**
 * Holds the Kepler login helper of this process once it is created.
 */
public final class KeplerHolder {
    public static volatile KeplerLoginHelper helper;

    private KeplerHolder() {
    }
}
