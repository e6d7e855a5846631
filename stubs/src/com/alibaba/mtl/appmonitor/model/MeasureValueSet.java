// Stand-in for Alibaba AppMonitor (outside code that can't be had here): measured values by measure name.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

import app.parcel.ParcelCreator;

public class MeasureValueSet implements Parcelable {

    public static final Parcelable.Creator<MeasureValueSet> CREATOR = new ParcelCreator(10);

    public Map<String, MeasureValue> a = new LinkedHashMap<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(a);
    }
}
