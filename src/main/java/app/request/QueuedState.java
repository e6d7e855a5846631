/*
 * Immutable pair of a success flag and a list of errors, stored exactly as passed.
 */
package app.request;

public final class QueuedState {
    public final boolean success;
    public final java.util.LinkedList errors;

    public QueuedState(boolean success, java.util.LinkedList errors) {
        this.success = success;
        this.errors = errors;
    }
}
