// Stand-in for Alibaba auth (outside code that can't be had here): identity-verification parameters.
package com.ali.auth.third.ui.iv;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class IVParam implements Parcelable {

    /** The app's shared creator reads the fields in the order writeToParcel writes them. */
    public static final Parcelable.Creator<IVParam> CREATOR = new ParcelCreator(0);

    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;

    /** The argument is not used; the app's creator passes 0. */
    public IVParam(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeString(e);
        dest.writeString(f);
        dest.writeString(g);
        dest.writeString(h);
    }
}
