/*
 * Holds the shared kind-1 executor, a single max-priority thread that runs tasks in submission
 * order.
 */
package app.executor2;

public abstract class MessageExecutors {
    public static final TaskExecutor message = new TaskExecutor(1);
}
