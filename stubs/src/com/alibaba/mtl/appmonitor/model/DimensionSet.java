// Stand-in for Alibaba AppMonitor (outside code that can't be had here): the dimensions a statistic is registered with.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.ParcelCreator;

public class DimensionSet implements Parcelable {

    public static final Parcelable.Creator<DimensionSet> CREATOR = new ParcelCreator(5);

    public ArrayList<Dimension> a = new ArrayList<>();

    /** Reads a set written by writeToParcel: the count, then each dimension. */
    public static DimensionSet a(Parcel parcel) {
        DimensionSet set = new DimensionSet();
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            set.a.add((Dimension) parcel.readParcelable(Dimension.class.getClassLoader()));
        }
        return set;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a.size());
        for (Dimension dimension : a) {
            dest.writeParcelable(dimension, flags);
        }
    }
}
