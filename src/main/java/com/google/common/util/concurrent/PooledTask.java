package com.google.common.util.concurrent;

/**
 * A task of the request pool: runs the task of its kind (see MultiTaskRunnable) on its target, with its
 * argument.
 */
public final class PooledTask implements Runnable {
    public final int kind;
    public Object target;
    public Object argument;

    public PooledTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        new MultiTaskRunnable(argument, target, kind).run();
    }
}
