/*
 * Wraps one AuthTask in a final field set once at construction.
 */
package app.auth.callback;

public final class TaskHolder {
    public final AuthTask task;
    public TaskHolder(AuthTask task) {
        this.task = task;
    }
}
