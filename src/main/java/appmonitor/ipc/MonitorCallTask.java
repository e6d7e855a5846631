/*
 * Runnable that sends one integer setting to the remote monitor: mode 0 calls setRuntimeFlag, and
 * any other mode calls setPolicy.
 */
package appmonitor.ipc;

import android.os.RemoteException;

public final class MonitorCallTask implements Runnable {

    public final int mode;
    public final int value;

    /**
     * Note the argument order: the value comes first, then the mode.
     */
    public MonitorCallTask(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    com.alibaba.mtl.appmonitor.b_2.e.setRuntimeFlag(value);
                } catch (RemoteException e) {
                    // The RemoteException is passed on here rather than thrown out of run, so the
                    // executing thread keeps going.
                    com.alibaba.mtl.appmonitor.b_2.c(e);
                }
                break;
            default:
                try {
                    com.alibaba.mtl.appmonitor.b_2.e.setPolicy(value);
                } catch (RemoteException e) {
                    com.alibaba.mtl.appmonitor.b_2.c(e);
                }
                break;
        }
    }
}
