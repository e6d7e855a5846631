// Stand-in for Alibaba auth (outside code that can't be had here): a social sign-in account.
package com.ali.auth.third.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class SNSSignInAccount implements Parcelable {

    /** The app's shared creator reads the fields in the order writeToParcel writes them. */
    public static final Parcelable.Creator<SNSSignInAccount> CREATOR = new ParcelCreator(3);

    public String a;
    public String b;
    public String c_3;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;

    public SNSSignInAccount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c_3);
        dest.writeString(d);
        dest.writeString(e);
        dest.writeString(f);
        dest.writeString(g);
        dest.writeString(h);
        dest.writeString(i);
    }
}
