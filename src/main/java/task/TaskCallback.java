package task;

/**
 * Told when a background task has finished, or failed.
 */
public interface TaskCallback {
    void onFinish();

    void onError(Throwable e);
}
