// Stand-in for Alibaba AppMonitor (outside code that can't be had here): under the name the app uses, the SDK entry. e is the monitor the app's tasks call (its own local MonitorStub once init runs), f the lock the app's handler waits on until start-up is done, c(Throwable) reports a failed call, f() flushes what is pending.
package com.alibaba.mtl.appmonitor;

import android.os.RemoteException;
import android.util.Log;

import appmonitor.ipc.IMonitor;
import appmonitor.ipc.MonitorStub;

public class b_2 {

    public static volatile IMonitor e;
    public static final Object f = new Object();

    /** Marks start-up as finished and wakes whoever waits on f. */
    public static void a() {
        synchronized (f) {
            f.notifyAll();
        }
    }

    public static void c(Throwable throwable) {
        Log.w("AppMonitor", "monitor call failed", throwable);
    }

    public static void f() {
        IMonitor monitor = e;
        if (monitor == null) {
            return;
        }
        try {
            monitor.flush();
        } catch (RemoteException ex) {
            c(ex);
        }
    }
}
