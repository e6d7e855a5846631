package crashlog;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one at a time, in order, on an executor: the queue of waiting tasks and the
 * executor that gets them.
 */
public class SerialExecutor {
    public final Queue tasks = new ArrayDeque();
    public final Executor executor;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }
}
