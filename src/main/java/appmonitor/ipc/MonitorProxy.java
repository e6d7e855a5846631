/*
 * Client side of a Binder interface. Each IMonitor method writes an interface token and its
 * arguments into a pooled Parcel, then calls transact with a fixed code. It then reads the reply,
 * so an exception from the remote side is rethrown here. The write order and codes must match the
 * receiving stub exactly, because that side reads the fields by position. Both parcels are
 * recycled in finally and must not be touched after a call.
 */
package appmonitor.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

public final class MonitorProxy implements IMonitor {
    /**
     * Every transaction goes to this object, which asBinder also returns; if it is null, each call
     * fails at transact after the parcels are obtained.
     */
    public IBinder remote;

    @Override
    public final void commitEvent(String monitorPoint, String module, String measureName, boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
            // The flag goes first, as 1 or 0, ahead of the three strings.
            data.writeInt((!flag) ? 0 : 1);
            data.writeString(monitorPoint);
            data.writeString(module);
            data.writeString(measureName);
            // Flag 0 makes this a blocking call that waits until the remote side has replied.
            remote.transact(3, data, reply, 0);
            // Rethrows here any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void removeModule(String module) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
            _data.writeString(module);
            // Sends only the module name after the token.
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void registerStatistic(String monitorPoint, MeasureSet measures, DimensionSet dimensions)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
            // A constant string fills the first string slot, ahead of the monitor point.
            data.writeString("BCTradeSDK");
            data.writeString(monitorPoint);
            // Each nullable set is preceded by a marker: 1 followed by its contents, or just 0, so
            // the receiver can tell null apart from present.
            if (measures != null) {
                data.writeInt(1);
                measures.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (dimensions != null) {
                data.writeInt(1);
                dimensions.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Shares the token, marker and set layout with recordStatistic but uses a different
            // code.
            remote.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void recordValues(String module, String monitorPoint, DimensionValueSet data, MeasureValueSet values, Map extra) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
            parcel.writeString("BCTradeSDK");
            parcel.writeString(monitorPoint);
            if (data != null) {
                parcel.writeInt(1);
                // Only the set's inner map is written, with writeMap, so the receiver rebuilds the
                // value from a plain map.
                parcel.writeMap(data.a);
            }
            else {
                parcel.writeInt(0);
            }
            if (values != null) {
                parcel.writeInt(1);
                parcel.writeMap(values.a);
            }
            else {
                parcel.writeInt(0);
            }
            // The trailing map slot is always written as null.
            parcel.writeMap(null);
            // Like the others, this is a blocking call that rethrows remote exceptions through
            // readException.
            remote.transact(39, parcel, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void flush() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
            // No arguments follow the interface token.
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void recordEvent(String module, String monitorPoint, String measureName, String dimensionName, String extra) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
            parcel.writeString(module);
            parcel.writeString(monitorPoint);
            parcel.writeString(measureName);
            parcel.writeString(dimensionName);
            parcel.writeString(extra);
            // The trailing map slot is always written as null here too, after the five strings.
            parcel.writeMap(null);
            remote.transact(31, parcel, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void recordSample(String module, String monitorPoint, String value) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
            parcel.writeString(module);
            parcel.writeString(monitorPoint);
            parcel.writeString(value);
            // The trailing map slot is always written as null, after the three strings.
            parcel.writeMap(null);
            remote.transact(29, parcel, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void recordStatistic(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
            parcel.writeString(module);
            parcel.writeString(monitorPoint);
            if (measures != null) {
                parcel.writeInt(1);
                measures.writeToParcel(parcel, 0);
            }
            else {
                parcel.writeInt(0);
            }
            if (dimensions != null) {
                parcel.writeInt(1);
                dimensions.writeToParcel(parcel, 0);
            }
            else {
                parcel.writeInt(0);
            }
            // A final 0 follows the two sets, and the receiver must still read this extra int.
            parcel.writeInt(0);
            remote.transact(12, parcel, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setPolicy(int value) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
            // The single int is the only argument, under its own code.
            parcel.writeInt(value);
            remote.transact(35, parcel, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setRuntimeFlag(int value) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.alibaba.mtl.appmonitor.IMonitor");
            // Same layout as setPolicy, under a different transaction code.
            parcel.writeInt(value);
            remote.transact(6, parcel, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            parcel.recycle();
        }
    }
}
