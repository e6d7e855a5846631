package kepler;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

/**
 * Facts about the device given to the security component: maker, model, system version and
 * the app's package.
 */
public class DeviceInfo {
    public final HashMap<String, String> values = new HashMap<String, String>();

    public static DeviceInfo collect(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.values.put("brand", Build.BRAND);
        info.values.put("model", Build.MODEL);
        info.values.put("os_version", Build.VERSION.RELEASE);
        if (context != null) {
            info.values.put("package", context.getPackageName());
        }
        return info;
    }
}
