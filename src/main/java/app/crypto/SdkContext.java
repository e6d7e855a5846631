package app.crypto;

import android.content.Context;

/**
 * The application context the shop SDK's statistics run with.
 */
public final class SdkContext {
    public static final SdkContext INSTANCE = new SdkContext();

    private volatile Context context;

    private SdkContext() {
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
