/*
 * Listener whose three callbacks do nothing, for places that need a LifecycleListener but want no
 * reaction.
 */
package app.lifecycle;

/**
 * No-op implementation of {@link LifecycleObserver}.
 */
public final class EmptyLifecycleListener implements LifecycleListener {
    @Override
    public final void onStop() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onDestroy() {
    }
}
