package base;

import executor.ThreadExecutor;

/**
 * The executors of the trade SDK glue: UI work goes to the main thread.
 */
public final class ExecutorHolder {
    private static final ExecutorHolder instance = new ExecutorHolder();

    private ExecutorHolder() {
    }

    public static ExecutorHolder getInstance() {
        return instance;
    }

    public void postUITask(Runnable task) {
        ThreadExecutor.getInstance().postUITask(task);
    }
}
