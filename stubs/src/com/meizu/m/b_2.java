// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, a push record with its int and string parts.
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class b_2 implements Parcelable {

    /** The app's shared creator reads the fields in the order writeToParcel writes them. */
    public static final Parcelable.Creator<b_2> CREATOR = new ParcelCreator(12);

    public String a;
    public com.meizu.m.a_2 b;
    public com.meizu.m.f_2 c;

    /** The argument is not used; the app's creator passes 0. */
    public b_2(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeParcelable(b, flags);
        dest.writeParcelable(c, flags);
    }
}
