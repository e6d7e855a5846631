/*
 * Gives each thread it makes the factory's name plus a running number.
 */
package jd;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads named after their pool: name-1, name-2, ...
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    /**
     * Each factory keeps its own counter, and incrementAndGet makes the first thread name-1 and
     * keeps numbers unique even when threads are made concurrently.
     */
    private final AtomicInteger count = new AtomicInteger(0);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
