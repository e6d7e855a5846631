package app.social;

import android.app.Activity;

/**
 * The screen a share was started from; share results are shown on it.
 */
public class ShareHandler {
    public final Activity activity;

    public ShareHandler(Activity activity) {
        this.activity = activity;
    }
}
