// Stand-in for Alibaba AppMonitor (outside code that can't be had here): the measures a statistic is registered with.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.ParcelCreator;

public class MeasureSet implements Parcelable {

    public static final Parcelable.Creator<MeasureSet> CREATOR = new ParcelCreator(8);

    public ArrayList<Measure> a = new ArrayList<>();

    /** Reads a set written by writeToParcel: the count, then each measure. */
    public static MeasureSet a(Parcel parcel) {
        MeasureSet set = new MeasureSet();
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            set.a.add((Measure) parcel.readParcelable(Measure.class.getClassLoader()));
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
        for (Measure measure : a) {
            dest.writeParcelable(measure, flags);
        }
    }
}
