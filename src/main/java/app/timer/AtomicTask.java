package app.timer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task whose work runs at most once: the runner sets started before calling execute().
 */
public abstract class AtomicTask {
    public final AtomicBoolean started = new AtomicBoolean(false);

    public abstract void execute();
}
