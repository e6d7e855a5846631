/*
 * Thread factory that wraps each task so it first lowers its own thread to background priority,
 * and names each thread "active-resources-" plus kind.
 */
package engine;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Threads of the active-resource cleanup: background priority, named after their pool.
 */
public final class ActiveResourceThreadFactory implements ThreadFactory {
    public final int kind;

    public ActiveResourceThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // setThreadPriority without a thread id applies to the calling thread, so it has
                // to run inside the new thread and not in newThread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, "active-resources-" + kind);
    }
}
