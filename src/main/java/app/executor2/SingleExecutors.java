/*
 * Holds the shared kind-2 executor, a single normal-priority thread that runs tasks in submission
 * order.
 */
package app.executor2;

public abstract class SingleExecutors {
    public static final TaskExecutor single = new TaskExecutor(2);
}
