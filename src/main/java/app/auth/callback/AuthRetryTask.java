package app.auth.callback;

/**
 * The retry of a report upload: holds the task whose pages are sent again.
 */
public final class AuthRetryTask {
    public final AuthTask task;

    public AuthRetryTask(AuthTask task) {
        this.task = task;
    }
}
