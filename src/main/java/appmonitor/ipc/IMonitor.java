/*
 * Declares the remote monitor operations that MonitorProxy turns into Binder transactions and that
 * the task classes call. Every method throws RemoteException, so each caller has to catch it or
 * pass the remote failure on.
 */
package appmonitor.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

public interface IMonitor extends IInterface {
    void recordStatistic(String module, String monitorPoint, MeasureSet set, DimensionSet dim) throws RemoteException;

    void recordValues(String module, String monitorPoint, DimensionValueSet dimension, MeasureValueSet measure, Map extra) throws RemoteException;

    void setPolicy(int policy) throws RemoteException;

    void flush() throws RemoteException;

    void removeModule(String module) throws RemoteException;

    /**
     * Takes the module first and the monitor point second, plus three free strings.
     */
    void recordEvent(String module, String monitorPoint, String measureName, String dimensionName, String extra) throws RemoteException;

    void registerStatistic(String monitorPoint, MeasureSet measures, DimensionSet dim) throws RemoteException;

    void setRuntimeFlag(int value) throws RemoteException;

    /**
     * The argument order differs from recordEvent: the monitor point comes before the module here.
     */
    void commitEvent(String monitorPoint, String module, String measureName, boolean flag) throws RemoteException;

    void recordSample(String module, String monitorPoint, String value) throws RemoteException;
}
