/*
 * Makes the threads of a pool: each new thread is a PriorityThread built from this factory, the
 * given runnable and a numbered name.
 */
package threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.thread.PriorityThread;

/**
 * Makes named threads that run at the given process priority (android.os.Process values).
 */
public final class PriorityThreadFactory implements ThreadFactory {
    public final String name;
    public final int threadPriority;
    /**
     * Shared by every call to newThread; being atomic, concurrent pool growth never hands out the
     * same suffix twice.
     */
    private final AtomicInteger count = new AtomicInteger();

    public PriorityThreadFactory(String name, int threadPriority) {
        this.name = name;
        this.threadPriority = threadPriority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // With name "io", the first two threads are "io-1" and "io-2", as the count starts at 0
        // and is incremented before use.
        return new PriorityThread(this, runnable, name + "-" + count.incrementAndGet(), 1);
    }
}
