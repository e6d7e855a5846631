// Stand-in for Alibaba AppMonitor (outside code that can't be had here): a dimension of a statistic, a its name and b its default value.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class Dimension implements Parcelable {

    public static final Parcelable.Creator<Dimension> CREATOR = new ParcelCreator(4);

    public String a;
    public String b;

    public Dimension(String name, String defaultValue) {
        this.a = name;
        this.b = defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelCreator reads: the default value, then the name. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(b);
        dest.writeString(a);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Dimension)) {
            return false;
        }
        return a == null ? ((Dimension) o).a == null : a.equals(((Dimension) o).a);
    }

    @Override
    public int hashCode() {
        return a == null ? 0 : a.hashCode();
    }
}
