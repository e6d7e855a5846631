// Stand-in for Alibaba AppMonitor (outside code that can't be had here): a measure of a statistic, c its name, d its default value, e and f its lower and upper bounds.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class Measure implements Parcelable {

    public static final Parcelable.Creator<Measure> CREATOR = new ParcelCreator(7);

    public String c;
    public Double d;
    public Double e;
    public Double f;

    public Measure(String name, Double defaultValue, Double min, Double max) {
        this.c = name;
        this.d = defaultValue;
        this.e = min;
        this.f = max;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelCreator reads: upper bound, lower bound, name, default value. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeNullable(dest, f);
        writeNullable(dest, e);
        dest.writeString(c);
        writeNullable(dest, d);
    }

    private static void writeNullable(Parcel dest, Double value) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeDouble(value);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Measure)) {
            return false;
        }
        return c == null ? ((Measure) o).c == null : c.equals(((Measure) o).c);
    }

    @Override
    public int hashCode() {
        return c == null ? 0 : c.hashCode();
    }
}
