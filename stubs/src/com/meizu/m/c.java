// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, a push message with its task id and two counters.
package com.meizu.m;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class c implements Parcelable {

    /** The app's shared creator reads the fields in the order writeToParcel writes them. */
    public static final Parcelable.Creator<c> CREATOR = new ParcelCreator(13);

    public com.meizu.cloud.pushsdk.handler.MessageV3 a;
    public String b;
    public int c_3;
    public int d;

    public c() {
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
        dest.writeInt(d);
    }
}
