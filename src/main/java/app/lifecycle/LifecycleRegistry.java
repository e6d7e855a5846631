/*
 * Tracks whether its owner has started or been destroyed, and keeps listeners in a weakly keyed
 * set. A listener added at any time is told the current state at once: destroyed wins over
 * started, and stop is sent if neither flag is set. start() raises the started flag and then sends
 * onStart to each listener in the snapshot.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.util.BitmapUtil;

public final class LifecycleRegistry implements LifecycleTracker {

    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());
    public boolean destroyed;
    public boolean started;

    @Override
    public final void addListener(LifecycleListener lifecycleListener) {
        this.listeners.add(lifecycleListener);
        if (this.destroyed) {
            lifecycleListener.onDestroy();
        } else if (this.started) {
            lifecycleListener.onStart();
        } else {
            lifecycleListener.onStop();
        }
    }

    @Override
    public final void removeListener(LifecycleListener lifecycleListener) {
        this.listeners.remove(lifecycleListener);
    }

    public final void start() {
        // The flag is set before notifying, so a listener added from inside a callback receives
        // onStart rather than onStop.
        this.started = true;
        ArrayList snapshot = (ArrayList) BitmapUtil.toList(this.listeners);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            ((LifecycleListener) snapshot.get(i)).onStart();
        }
    }
}
