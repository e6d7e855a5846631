/*
 * Wraps another thread factory, renaming each thread it creates from a format pattern and a
 * sequence counter and optionally overriding its priority.
 */
package app.executor2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;
    public final AtomicLong counter;
    public final String namePattern;

    public final Integer priority;

    public NamedThreadFactory(ThreadFactory delegate, String name, AtomicLong counter, Integer priority) {
        this.delegate = delegate;
        this.namePattern = name;
        this.counter = counter;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread result = delegate.newThread(runnable);
        // getAndIncrement numbers threads from the counter's current value, so with "io-pool-%d"
        // and a counter at 0 the first two threads are io-pool-0 and io-pool-1.
        result.setName(String.format(namePattern, counter.getAndIncrement()));
        // Null keeps the delegate's priority; a value outside Thread's range of 1 to 10 makes
        // setPriority throw IllegalArgumentException.
        if (priority != null) {
            result.setPriority(priority);
        }
        return result;
    }
}
