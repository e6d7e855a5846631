package app.crypto;

import app.kepler.login.KeplerLoginHelper;

/**
 * Holds one shared KeplerLoginHelper, created at class load with ready set to false.
 */
public abstract class SettingsHolder
{
    public static final KeplerLoginHelper settings;
    
    static {
        final KeplerLoginHelper helper = new KeplerLoginHelper();
        helper.ready = false;
        settings = helper;
    }
}
