// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, a result code with its message.
package com.meizu.c0;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class a_2 implements Parcelable {

    /** The app's shared creator reads the fields in the order writeToParcel writes them. */
    public static final Parcelable.Creator<a_2> CREATOR = new ParcelCreator(18);

    public int a;
    public String b;

    /** The argument is not used; the app's creator passes 0. */
    public a_2(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeString(b);
    }
}
