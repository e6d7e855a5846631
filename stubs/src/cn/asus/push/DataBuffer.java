// Stand-in for the Asus push SDK (outside code that can't be had here): a named bundle passed between processes.
package cn.asus.push;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class DataBuffer implements Parcelable {

    /** The app's shared creator reads the fields in the order writeToParcel writes them. */
    public static final Parcelable.Creator<DataBuffer> CREATOR = new ParcelCreator(1);

    public String a;
    public android.os.Bundle b;

    public DataBuffer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeBundle(b);
    }
}
