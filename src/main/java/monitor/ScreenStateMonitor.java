package monitor;

import android.content.Context;

/**
 * Watches for the user unlocking the screen; holds the context it registered on and its receiver.
 */
public final class ScreenStateMonitor {
    public Context context;
    public Object receiver;
}
