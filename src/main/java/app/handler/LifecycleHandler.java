package app.handler;

import app.lifecycle.LifecycleListener;

/**
 * A member of a composite lifecycle listener: told start, stop and destroy.
 */
public interface LifecycleHandler extends LifecycleListener {
}
