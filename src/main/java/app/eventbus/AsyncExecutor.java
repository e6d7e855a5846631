/*
 * Holds one cached thread pool shared across the process, plus an instance executor field left
 * unset here.
 */
package app.eventbus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutor {
    public static final ExecutorService sharedExecutor = Executors.newCachedThreadPool();

    public ExecutorService executorService;
}
