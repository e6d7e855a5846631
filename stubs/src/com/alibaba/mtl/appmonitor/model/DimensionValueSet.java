// Stand-in for Alibaba AppMonitor (outside code that can't be had here): dimension values by name.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

import app.parcel.ParcelCreator;

public class DimensionValueSet implements Parcelable {

    public static final Parcelable.Creator<DimensionValueSet> CREATOR = new ParcelCreator(6);

    public Map<String, String> a = new LinkedHashMap<>();

    /** Puts all the values of the map. */
    public DimensionValueSet c(Map<String, String> values) {
        if (values != null) {
            a.putAll(values);
        }
        return this;
    }

    /** Puts one value. */
    public DimensionValueSet d(String name, String value) {
        a.put(name, value);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(a);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        return a.equals(((DimensionValueSet) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
