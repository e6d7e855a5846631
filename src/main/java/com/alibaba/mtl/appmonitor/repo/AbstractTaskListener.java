/*
 * Declares no members; an abstract base whose subclasses become pool.ResultCallback
 * implementations.
 */
package com.alibaba.mtl.appmonitor.repo;

public abstract class AbstractTaskListener implements pool.ResultCallback {
}
