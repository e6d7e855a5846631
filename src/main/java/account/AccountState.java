package account;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.timer.AtomicTask;

/**
 * The account store of the quick tracker: the work held back while offline, run once when
 * tracking restarts online.
 */
public class AccountState extends AtomicTask {
    public final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<Runnable>();

    @Override
    public void execute() {
        Runnable task;
        while ((task = pending.poll()) != null) {
            task.run();
        }
    }
}
