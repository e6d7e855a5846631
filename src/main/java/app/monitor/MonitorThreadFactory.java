/*
 * Names each thread from MonitorScheduler's shared counter and "AppMonitor:" through StringHelper,
 * and gives it the priority field, which getExecutor sets to Thread.MIN_PRIORITY.
 */
package app.monitor;

import app.message.StringHelper;

import java.util.concurrent.ThreadFactory;

/**
 * MonitorThreadFactory
 */
public final class MonitorThreadFactory implements ThreadFactory {
    /**
     * Priority
     */
    public int priority;

    @Override
    public final Thread newThread(Runnable command) {
        Thread thread = new Thread(command, StringHelper.concatWithInt(
                MonitorScheduler.threadCounter.getAndIncrement(), "AppMonitor:"));
        // priority must be set within MIN_PRIORITY..MAX_PRIORITY first; the default 0 makes
        // setPriority throw.
        thread.setPriority(priority);
        return thread;
    }
}
