package tasks;

import android.app.Application;

import linkpartner.LinkPartnerSdk;

/**
 * Starts the link-partner SDK once app data has arrived.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    /** refresh: load the partner config again even when one is cached. */
    public static void init(Application application, boolean refresh) {
        if (application == null) {
            return;
        }
        LinkPartnerSdk.init(application, refresh);
    }
}
