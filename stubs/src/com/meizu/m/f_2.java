// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, the string values of a push record and a flag.
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class f_2 implements Parcelable {

    /** The app's shared creator reads the fields in the order writeToParcel writes them. */
    public static final Parcelable.Creator<f_2> CREATOR = new ParcelCreator(14);

    public String a;
    public String b;
    public boolean c_3;
    public String d;
    public String e;

    /** The argument is not used; the app's creator passes 0. */
    public f_2(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeByte((byte) (c_3 ? 1 : 0));
        dest.writeString(d);
        dest.writeString(e);
    }
}
