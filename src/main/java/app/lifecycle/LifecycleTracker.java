package app.lifecycle;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The lifecycle of a page as image requests follow it: listeners are told start, stop and
 * destroy. It also serves as Glide's Lifecycle, whose listeners are wrapped as app listeners.
 */
public interface LifecycleTracker extends com.bumptech.glide.manager.Lifecycle {
    /** Glide listener to the app listener that wraps it. */
    Map<com.bumptech.glide.manager.LifecycleListener, LifecycleListener> WRAPPERS =
            Collections.synchronizedMap(new WeakHashMap<com.bumptech.glide.manager.LifecycleListener, LifecycleListener>());

    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);

    @Override
    default void addListener(final com.bumptech.glide.manager.LifecycleListener listener) {
        LifecycleListener wrapper = new LifecycleListener() {
            @Override
            public void onDestroy() {
                listener.onDestroy();
            }

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onStop() {
                listener.onStop();
            }
        };
        WRAPPERS.put(listener, wrapper);
        addListener(wrapper);
    }

    @Override
    default void removeListener(com.bumptech.glide.manager.LifecycleListener listener) {
        LifecycleListener wrapper = WRAPPERS.remove(listener);
        if (wrapper != null) {
            removeListener(wrapper);
        }
    }
}
