package tasks;

import android.os.Process;

import java.lang.ref.ReferenceQueue;

import app.push.PushProxy;
import engine.ResourceWeakReference;

/**
 * Background loop of the active-resource cache: each reference the garbage collector clears is
 * handed back to the cache for clean-up. Kind 1 runs until the thread is interrupted.
 */
public final class CleanupRunnable implements Runnable {
    public final PushProxy owner;
    public final int kind;

    public CleanupRunnable(PushProxy owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        ReferenceQueue queue = (ReferenceQueue) owner.buffer;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Object reference = queue.remove();
                if (reference instanceof ResourceWeakReference) {
                    owner.cleanupActiveReference((ResourceWeakReference) reference);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
