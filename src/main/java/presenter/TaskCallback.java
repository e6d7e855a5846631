package presenter;

/**
 * Told when a presenter's task has finished.
 */
public interface TaskCallback {
    void onFinish();
}
