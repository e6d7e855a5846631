package app.auth.callback;

import android.content.Context;

/**
 * The app's one-key-login init / push alias / lifecycle callback (InitParams) as the network
 * helpers start it: start runs the login SDK's network switch check.
 */
public final class PushTagHolder extends InitParams {
    public static volatile PushTagHolder instance;

    public void start(Context context) {
        switchNetwork(context);
    }
}
