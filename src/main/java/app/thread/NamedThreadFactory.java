/*
 * Creates threads named glide-, then poolName, then -thread-, then a count that runs from 0. Each
 * thread is a PriorityThread in mode 0, which reads strictMode back from this factory.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public int threadCount;
    public final String poolName;
    public final boolean strictMode;

    public NamedThreadFactory(String pn, boolean sm) {
        poolName = pn;
        strictMode = sm;
    }

    @Override
    public final synchronized Thread newThread(Runnable runnable) {
        Thread thread = new PriorityThread(this, runnable, "glide-" + poolName + "-thread-" + threadCount, 0);
        ++threadCount;
        return thread;
    }
}
