/*
 * Reports whether the hihonor advertising-id client says an advertising id is available for the
 * stored context. A null context gives false without calling the library. The constructor keeps
 * the context exactly as passed, not its application context.
 */
package deviceid.check;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.ads.identifier.AdvertisingIdClient;

import deviceid.DeviceIdChecker;

public final class AdvertisingIdHonorChecker implements DeviceIdChecker {
    public final Context context;

    @Override
    public final boolean isSupported() {
        boolean isSupport = false;
        if (this.context != null) {
            isSupport = AdvertisingIdClient.isAdvertisingIdAvailable(this.context);
        }
        return isSupport;
    }

    public AdvertisingIdHonorChecker(Context context) {
        new Handler(Looper.getMainLooper());
        this.context = context;
    }
}
