// Stand-in for Alibaba AppMonitor (outside code that can't be had here): a timed statistic: a event id, b module, c monitor point, d dimension values, e transaction id, f extra values.
package com.alibaba.mtl.appmonitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import java.util.HashMap;

import app.parcel.ParcelCreator;

public class Transaction implements Parcelable {

    public static final Parcelable.Creator<Transaction> CREATOR = new ParcelCreator(2);

    public int a;
    public String b;
    public String c;
    public DimensionValueSet d;
    public String e;
    public HashMap f;

    public Transaction() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(d, flags);
        dest.writeInt(a);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(e);
        dest.writeMap(f);
    }
}
