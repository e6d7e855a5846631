/*
 * Holds the five strings of one event record and, when run, forwards them unchanged to the remote
 * monitor's recordEvent.
 */
package appmonitor.ipc;

import android.os.RemoteException;

public final class MonitorCommitTask implements Runnable {
    public final String monitorPoint;
    public final String measureName;
    public final String dimensionName;
    public final String extra;
    public final String module;

    public MonitorCommitTask(String module, String monitorPoint, String measureName, String dimensionName, String extra) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.measureName = measureName;
        this.dimensionName = dimensionName;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            com.alibaba.mtl.appmonitor.b_2.e.recordEvent(this.module, this.monitorPoint, this.measureName, this.dimensionName, this.extra);
        }
        catch (RemoteException exception) {
            // Only RemoteException is caught and passed on here; any other exception still escapes
            // run.
            com.alibaba.mtl.appmonitor.b_2.c(exception);
        }
    }
}
