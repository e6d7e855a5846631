package tasks;

/**
 * Runs background and UI work for the sign-in glue.
 */
public interface TaskService {
    void postTask(Runnable task);

    void postUITask(Runnable task);
}
