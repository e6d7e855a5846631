package support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background helper of the mtop glue: makes an object of a class named at run time, and runs
 * tasks on its own worker threads.
 */
public final class IssueInfoStore {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private IssueInfoStore() {
    }

    /** A new object of the named class, or null when the class is absent or cannot be made. */
    public static Object instantiate(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static void submit(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(task);
        }
    }
}
