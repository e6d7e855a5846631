// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, a push record with a name and a count.
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class h implements Parcelable {

    /** The app's shared creator reads the fields in the order writeToParcel writes them. */
    public static final Parcelable.Creator<h> CREATOR = new ParcelCreator(16);

    public com.meizu.m.b_2 a;
    public String b;
    public int c_3;

    public h() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(a, flags);
        dest.writeString(b);
        dest.writeInt(c_3);
    }
}
