// Stand-in for Alibaba AppMonitor (outside code that can't be had here): one measured value c, with b an offset used when a is set.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class MeasureValue implements Parcelable {

    public static final Parcelable.Creator<MeasureValue> CREATOR = new ParcelCreator(9);

    public boolean a;
    public Double b;
    public double c;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a ? 1 : 0);
        dest.writeDouble(b == null ? 0d : b);
        dest.writeDouble(c);
    }
}
