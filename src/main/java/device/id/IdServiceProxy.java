/*
 * Calls a remote id service through a raw binder transaction, writing the interface token, the
 * non-empty strings and a fixed tag, then reading back one string.
 */
package device.id;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

public final class IdServiceProxy implements IInterface {
    public IBinder remote;
    public String descriptor;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final String queryId(String opt, String signature) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(descriptor);
            if (!TextUtils.isEmpty(opt)) data.writeString(opt);
            if (!TextUtils.isEmpty(signature)) data.writeString(signature);
            if (!TextUtils.isEmpty("OUID")) data.writeString("OUID");
            // Transaction code 1 with flag 0 is a blocking call; readException rethrows any remote
            // error, which the catch below absorbs.
            remote.transact(1, data, reply, 0);
            reply.readException();
            String id = reply.readString();
            data.recycle();
            reply.recycle();
            return id;
        } catch (Throwable ignored) {
            try {
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }

        // Any failure, remote or local, yields an empty string rather than null.
        return "";
    }
}
