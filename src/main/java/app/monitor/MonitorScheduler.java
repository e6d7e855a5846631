/*
 * Supplies two lazily created singletons for background work: a shared thread pool for
 * fire-and-forget tasks, and an instance whose RequestHandler runs on a dedicated HandlerThread
 * for delayed, cancellable messages. Both getters are synchronized, so concurrent first calls
 * build only one of each. The handler field is set only by getInstance, so cancel and sendDelayed
 * need an instance obtained from it.
 */
package app.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.request4.RequestHandler;
import app.util3.CommonUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MonitorScheduler
 */
public final class MonitorScheduler {
    /**
     * Thread count
     */
    public final static AtomicInteger threadCounter = new AtomicInteger();
    /**
     * The instance
     */
    public static MonitorScheduler instance;
    /**
     * The executor
     */
    public static ThreadPoolExecutor executor;
    /**
     * The handler
     */
    public RequestHandler handler;

    /**
     * Get the executor
     */
    public static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // Two core threads, up to ten in all, with idle extra threads dropped after 60 s.
            // Extra threads start only when the 500-slot queue is full; beyond that, the oldest
            // queued task is dropped to admit the new one.
            LinkedBlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(500);
            MonitorThreadFactory stpThreadFactory = new MonitorThreadFactory();
            stpThreadFactory.priority = Thread.MIN_PRIORITY;
            executor = new ThreadPoolExecutor(2, 10, 60,
                    TimeUnit.SECONDS, sPoolWorkQueue, stpThreadFactory,
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        return executor;
    }

    /**
     * Get the instance
     */
    public static synchronized MonitorScheduler getInstance() {
        if (instance == null) {
            MonitorScheduler scheduler = new MonitorScheduler();
            HandlerThread thread = new HandlerThread("AppMonitor");
            thread.start();
            scheduler.handler = new RequestHandler(thread.getLooper(), 3);
            instance = scheduler;
        }
        return instance;
    }

    /**
     * Execute the runnable
     */
    public static void execute(Runnable command) {
        try {
            // Rejections and other throwables are swallowed. Exceptions thrown by the task land in
            // the discarded Future rather than on the thread.
            getExecutor().submit(command);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Cancel the msg
     */
    public final void cancel(int msg) {
        handler.removeMessages(msg);
    }

    public final void sendDelayed(int what, Runnable obj, long paramLong) {
        Handler handler = this.handler;
        try {
            // The message carries what, with the runnable as obj; cancel removes pending messages
            // by the same what.
            Message msg = Message.obtain(handler, what);
            msg.obj = obj;
            handler.sendMessageDelayed(msg, paramLong);
        } catch (Exception e) {
            CommonUtils.reportException(e);
        }
    }
}
