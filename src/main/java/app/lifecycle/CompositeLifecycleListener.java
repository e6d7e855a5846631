/*
 * Fans each lifecycle callback out to every handler in a weakly keyed set. A handler that nothing
 * else references can drop out without being removed. Each method walks the list that
 * BitmapUtil.toList returns for that set and casts every element to LifecycleHandler.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import app.handler.LifecycleHandler;
import app.util.BitmapUtil;

public final class CompositeLifecycleListener implements LifecycleListener {
    /**
     * Backed by a WeakHashMap, so membership does not keep a handler alive. The raw type accepts
     * any object, but each callback casts to LifecycleHandler.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onDestroy() {
        Iterator iterator = BitmapUtil.toList(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((LifecycleHandler) iterator.next()).onDestroy();
        }
    }

    @Override
    public final void onStart() {
        Iterator iterator = BitmapUtil.toList(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((LifecycleHandler) iterator.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator iterator = BitmapUtil.toList(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((LifecycleHandler) iterator.next()).onStop();
        }
    }
}
