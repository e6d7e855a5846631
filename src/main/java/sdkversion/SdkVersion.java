package sdkversion;

import android.os.Build;

/**
 * The platform API level, or null where it can't be read.
 */
public final class SdkVersion {
    public static final Integer value = Build.VERSION.SDK_INT > 0 ? Integer.valueOf(Build.VERSION.SDK_INT) : null;

    private SdkVersion() {
    }
}
