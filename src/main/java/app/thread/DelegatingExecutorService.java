/*
 * Wraps a ThreadPoolExecutor behind the ExecutorService interface. Each method, toString included,
 * passes its arguments straight to the wrapped pool and returns its result or exception unchanged.
 * Shutdown, termination and submission all act on that one pool. keepAliveMillis is fixed at
 * 10000, from 10 seconds.
 */
package app.thread;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 将所有调用转发给ThreadPoolExecutor
 */
public final class DelegatingExecutorService implements ExecutorService {
    public final ThreadPoolExecutor delegate;
    public static volatile int poolIndex;
    public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10);

    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        delegate = threadPoolExecutor;
    }


    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }

    /**
     * Raw-typed overload. The pool blocks until every task has finished, normally or by exception.
     */
    @Override
    public final List invokeAll(Collection tasks) throws InterruptedException {
        return this.delegate.invokeAll(tasks);
    }

    @Override
    public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(tasks);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        // Queued tasks still run, but new submissions are rejected according to the pool's
        // rejection handler.
        this.delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        // Interrupts running tasks and returns the queued tasks that never started.
        return this.delegate.shutdownNow();
    }

    @Override
    public final Future<?> submit(Runnable task) {
        return this.delegate.submit(task);
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        // Tasks not finished when the timeout expires are cancelled in the returned futures.
        return this.delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return (T) this.delegate.invokeAny(tasks, timeout, unit);
    }

    @Override
    public final <T> Future<T> submit(Runnable task, T result) {
        // The returned Future yields the given result once the Runnable completes normally.
        return this.delegate.submit(task, result);
    }

    @Override
    public final <T> Future<T> submit(Callable<T> task) {
        return this.delegate.submit(task);
    }
}
