// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, a list of push ids with its record.
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class g_2 implements Parcelable {

    /** The app's shared creator reads the fields in the order writeToParcel writes them. */
    public static final Parcelable.Creator<g_2> CREATOR = new ParcelCreator(15);

    public int a;
    public boolean b;
    public java.util.ArrayList<String> c_3;
    public com.meizu.m.b_2 d;
    public String e;

    public g_2() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeByte((byte) (b ? 1 : 0));
        dest.writeStringList(c_3);
        dest.writeParcelable(d, flags);
        dest.writeString(e);
    }
}
