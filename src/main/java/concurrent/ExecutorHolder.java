/*
 * Holds one cached thread pool for the whole process, built once when the class first loads.
 */
package concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
    public static final ExecutorService executor;

    static {
        new Handler(Looper.getMainLooper());
        executor = Executors.newCachedThreadPool();
    }
}
