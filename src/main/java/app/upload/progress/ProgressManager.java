/*
 * Holds per-URL listener lists for uploads and downloads, together with the interceptor that reads
 * them. The interceptor has an effect only once it is added to an OkHttp client.
 */
package app.upload.progress;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.WeakHashMap;

public final class ProgressManager {
    public static final int ZERO;
    /**
     * WeakHashMap holds its keys weakly, so a URL string with no other strong reference can be
     * dropped, and its listeners are then no longer found.
     */
    public final WeakHashMap requestListeners = new WeakHashMap<>();
    public final WeakHashMap responseListeners = new WeakHashMap<>();
    public final ProgressInterceptor interceptor = new ProgressInterceptor(this);

    static {
        ZERO = 0;
        new Handler(Looper.getMainLooper());
    }

    public static void verifyEmpty(List listeners) {
        if (listeners != null && !listeners.isEmpty()) {
            // no listener type is available here, so any registered entry fails the cast
            for (Object listener : listeners) {
                if (listener != null) {
                    throw new ClassCastException();
                }
            }
        }
    }
}
