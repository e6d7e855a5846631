/*
 * Holds the shared kind-0 executor, a pool that starts a thread per task when none is idle.
 */
package app.executor2;

public abstract class IoExecutors {
    public static final TaskExecutor io = new TaskExecutor(0);
}
