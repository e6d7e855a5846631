/*
 * Rebuilds objects from an Android Parcel for a number of unrelated parcelable types, picking the
 * type by an integer fixed at construction. createFromParcel switches on that integer and reads
 * values in a fixed sequence, which must match the order the writer put them into the parcel,
 * because a Parcel is read strictly front to back. Some cases hand the whole parcel to a static
 * factory, and some take an instance from the shared ObjectPool instead of constructing one.
 * newArray maps each integer to the same class, so the two methods stay paired, and any value
 * outside 0 to 17, negatives included, falls to the default type in both.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.asus.push.DataBuffer;

import com.ali.auth.third.core.model.SNSSignInAccount;
import com.ali.auth.third.ui.iv.IVParam;
import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.model.Dimension;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.m.g_2;
import com.meizu.m.h;

import mtopsdk.network.domain.ParcelableRequestBodyImpl;

import pool.ObjectPool;

public final class ParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each branch consumes exactly as many values as its writer produced; adding, removing or
        // reordering a read shifts every later value and corrupts the object.
        switch (this.type) {
            case 0:
                IVParam ivParam = new IVParam(0);
                ivParam.a = parcel.readString();
                ivParam.b = parcel.readString();
                ivParam.c = parcel.readString();
                ivParam.d = parcel.readString();
                ivParam.e = parcel.readString();
                ivParam.f = parcel.readString();
                ivParam.g = parcel.readString();
                ivParam.h = parcel.readString();
                return ivParam;
            case 1:
                DataBuffer dataBuffer = new DataBuffer();
                dataBuffer.a = parcel.readString();
                dataBuffer.b = parcel.readBundle();
                return dataBuffer;
            case 2:
                Transaction transaction = new Transaction();
                // Any failure is printed and swallowed, so the caller may get a Transaction with
                // only the fields read before the error set.
                try {
                    // The Transaction class loader is passed so the nested parcelable can be
                    // resolved when it is unmarshalled.
                    transaction.d = (DimensionValueSet) parcel.readParcelable(Transaction.class.getClassLoader());
                    transaction.a = parcel.readInt();
                    transaction.b = parcel.readString();
                    transaction.c = parcel.readString();
                    transaction.e = parcel.readString();
                    transaction.f = parcel.readHashMap(Transaction.class.getClassLoader());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return transaction;
            case 3:
                SNSSignInAccount account = new SNSSignInAccount();
                account.a = parcel.readString();
                account.b = parcel.readString();
                account.c_3 = parcel.readString();
                account.d = parcel.readString();
                account.e = parcel.readString();
                account.f = parcel.readString();
                account.g = parcel.readString();
                account.h = parcel.readString();
                account.i = parcel.readString();
                return account;
            case 4:
                Dimension dimension = null;
                try {
                    // The first string in the parcel becomes the second constructor argument, so a
                    // parcel holding "x" then "y" builds new Dimension("y", "x").
                    String firstString = parcel.readString();
                    dimension = new Dimension(parcel.readString(), firstString);
                } catch (Throwable unused) {
                }
                // Stays null if reading or construction throws.
                return dimension;
            case 5:
                return DimensionSet.a(parcel);
            case 6:
                DimensionValueSet dimensionValueSet = null;
                try {
                    // The instance comes from the shared pool, so it may be a reused object; only
                    // the map field is replaced here.
                    DimensionValueSet pooledDimensionValues = (DimensionValueSet) ObjectPool.shared.obtain(DimensionValueSet.class);
                    pooledDimensionValues.a = parcel.readHashMap(DimensionValueSet.class.getClassLoader());
                    dimensionValueSet = pooledDimensionValues;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // Null when the read fails, even though a pooled instance was already obtained.
                return dimensionValueSet;
            case 7:
                Measure measure = null;
                try {
                    // Each optional double is preceded by an int flag: 0 means null and no double
                    // follows, otherwise one double is read.
                    Double firstValue = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
                    Double secondValue = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
                    String name = parcel.readString();
                    // The optional values are passed in reverse of their parcel order. For a
                    // parcel of flag 1, 2.0, flag 0, "m", flag 1, 5.0 this calls new Measure("m",
                    // 5.0, null, 2.0).
                    measure = new Measure(name, parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()), secondValue, firstValue);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return measure;
            case 8:
                return MeasureSet.a(parcel);
            case 9:
                MeasureValue measureValue = null;
                try {
                    // Any non-zero int decodes as true, so a writer using 1 or -1 gives the same
                    // result.
                    boolean z = parcel.readInt() != 0;
                    Double boxedValue = Double.valueOf(parcel.readDouble());
                    // Both doubles are read before the pool is touched, so a read failure returns
                    // null without taking a pooled instance.
                    double readDouble = parcel.readDouble();
                    measureValue = (MeasureValue) ObjectPool.shared.obtain(MeasureValue.class);
                    measureValue.a = z;
                    measureValue.b = boxedValue;
                    measureValue.c = readDouble;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return measureValue;
            case 10:
                MeasureValueSet measureValueSet = null;
                try {
                    MeasureValueSet pooledMeasureValues = (MeasureValueSet) ObjectPool.shared.obtain(MeasureValueSet.class);
                    // Same pattern as case 6: a pooled instance whose map is filled from the
                    // parcel, with null returned on failure.
                    pooledMeasureValues.a = parcel.readHashMap(DimensionValueSet.class.getClassLoader());
                    measureValueSet = pooledMeasureValues;
                } catch (Throwable unused) {
                }
                return measureValueSet;
            case 11:
                // Three ints are read in order and nothing is caught, so a short parcel throws to
                // the caller.
                com.meizu.m.a_2 intRecord = new com.meizu.m.a_2(0);
                intRecord.a = parcel.readInt();
                intRecord.b = parcel.readInt();
                intRecord.c_3 = parcel.readInt();
                return intRecord;
            case 12:
                com.meizu.m.b_2 compound = new com.meizu.m.b_2(0);
                compound.a = parcel.readString();
                // The two nested parcelables are read with their own classes' loaders, in the
                // order string, type 11 record, type 14 record, which must match the writer.
                compound.b = (com.meizu.m.a_2) parcel.readParcelable(com.meizu.m.a_2.class.getClassLoader());
                compound.c = (com.meizu.m.f_2) parcel.readParcelable(com.meizu.m.f_2.class.getClassLoader());
                return compound;
            case 13:
                com.meizu.m.c messageRecord = new com.meizu.m.c();
                // Reads a nested MessageV3, then a string and two ints.
                messageRecord.a = (MessageV3) parcel.readParcelable(MessageV3.class.getClassLoader());
                messageRecord.b = parcel.readString();
                messageRecord.c_3 = parcel.readInt();
                messageRecord.d = parcel.readInt();
                return messageRecord;
            case 14:
                com.meizu.m.f_2 stringRecord = new com.meizu.m.f_2(0);
                stringRecord.c_3 = false;
                stringRecord.a = parcel.readString();
                stringRecord.b = parcel.readString();
                // The boolean travels as one byte; any non-zero byte reads as true.
                stringRecord.c_3 = parcel.readByte() != 0;
                stringRecord.d = parcel.readString();
                stringRecord.e = parcel.readString();
                return stringRecord;
            case 15:
                g_2 listRecord = new g_2();
                listRecord.a = parcel.readInt();
                listRecord.b = parcel.readByte() != 0;
                // The string list comes after the int and the boolean byte and before the nested
                // type 12 parcelable and the trailing string.
                listRecord.c_3 = parcel.createStringArrayList();
                listRecord.d = (com.meizu.m.b_2) parcel.readParcelable(com.meizu.m.b_2.class.getClassLoader());
                listRecord.e = parcel.readString();
                return listRecord;
            case 16:
                h holder = new h();
                // Starts with a nested type 12 parcelable, then reads a string and an int.
                holder.a = (com.meizu.m.b_2) parcel.readParcelable(com.meizu.m.b_2.class.getClassLoader());
                holder.b = parcel.readString();
                holder.c_3 = parcel.readInt();
                return holder;
            case 17:
                ParcelableRequestBodyImpl parcelableRequestBodyImpl = new ParcelableRequestBodyImpl();
                parcelableRequestBodyImpl.a = parcel.readString();
                // The body is read as a byte array after its string, matching a writer that wrote
                // the string first.
                parcelableRequestBodyImpl.b = parcel.createByteArray();
                return parcelableRequestBodyImpl;
            default:
                // Reached for every type value not handled above, so an unexpected number silently
                // produces this type rather than failing.
                com.meizu.c0.a_2 result = new com.meizu.c0.a_2(0);
                result.a = 0;
                result.a = parcel.readInt();
                result.b = parcel.readString();
                return result;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new IVParam[size];
            case 1:
                return new DataBuffer[size];
            case 2:
                return new Transaction[size];
            case 3:
                return new SNSSignInAccount[size];
            case 4:
                return new Dimension[size];
            case 5:
                return new DimensionSet[size];
            case 6:
                return new DimensionValueSet[size];
            case 7:
                return new Measure[size];
            case 8:
                return new MeasureSet[size];
            case 9:
                return new MeasureValue[size];
            case 10:
                return new MeasureValueSet[size];
            case 11:
                return new com.meizu.m.a_2[size];
            case 12:
                return new com.meizu.m.b_2[size];
            case 13:
                return new com.meizu.m.c[size];
            case 14:
                return new com.meizu.m.f_2[size];
            case 15:
                return new g_2[size];
            case 16:
                return new h[size];
            case 17:
                return new ParcelableRequestBodyImpl[size];
            default:
                // Mirrors the default branch of createFromParcel, so out-of-range types still get
                // a matching array class.
                return new com.meizu.c0.a_2[size];
        }
    }
}
