package app.lifecycle;

/**
 * Marks a callback object that is handed to lifecycle-bound work (it is kept only as a tag).
 */
public interface LifecycleCallback {
}
