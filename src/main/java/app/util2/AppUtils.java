/*
 * Static helpers: a shared application Context, an atomic count of active requests that any thread
 * may update, and a check of whether the caller is on the main thread.
 */
package app.util2;

import android.content.Context;
import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AppUtils {
    public static volatile Context appContext;
    public static final AtomicInteger activeRequests = new AtomicInteger();

    static {
        Collections.singletonList("mtop.common.gettimestamp$*");
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
