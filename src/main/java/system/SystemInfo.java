package system;

import android.os.Build;

/**
 * Facts about the system the app runs on.
 */
public final class SystemInfo {
    public static final int sdkLevel = Build.VERSION.SDK_INT;

    private SystemInfo() {
    }
}
