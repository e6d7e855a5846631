package app.auth.callback;

/**
 * Records a phone-info pre-fetch that has to be tried again (task type, start, deadline), so the
 * report upload carries it.
 */
public final class RetryManager {
    private static final RetryManager INSTANCE = new RetryManager();

    public static RetryManager getInstance() {
        return INSTANCE;
    }

    public void retry(int taskType, long startTime, long deadline) {
        AuthTask.getInstance().submit(1023, 1027, "retry", "", "", taskType, 1, 0,
                startTime, 0L, deadline - startTime, false);
    }
}
