/*
 * Declares no members; abstract pool.ResultCallback type that EventRepo also uses as a lock and as
 * a pool key.
 */
package com.alibaba.mtl.appmonitor.repo;

public abstract class AbstractEventListener implements pool.ResultCallback {
}
