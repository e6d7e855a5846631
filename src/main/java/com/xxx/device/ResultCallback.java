/*
 * Receives the result object that ResourceLoader's handler delivers on its own thread.
 */
package com.xxx.device;

public interface ResultCallback {
    void onResult(Object obj);
}
