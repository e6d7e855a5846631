package app.crypto;

import android.content.Context;

/**
 * The application context the shop SDK's statistics run with; nothing reads it here.
 */
public final class SdkContext {
    public static final SdkContext INSTANCE = new SdkContext();

    private SdkContext() {
    }

    public void setContext(Context context) {
    }
}
