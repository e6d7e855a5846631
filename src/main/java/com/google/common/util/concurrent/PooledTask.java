package com.google.common.util.concurrent;

/**
 * A task of the request pool: runs the task of its kind (see r_2) on its target, with its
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
        new r_2(argument, target, kind).run();
    }
}
