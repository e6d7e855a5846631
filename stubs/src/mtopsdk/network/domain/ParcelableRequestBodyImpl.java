// Stand-in for Alibaba mtop (outside code that can't be had here): a request body, its content type a and bytes b.
package mtopsdk.network.domain;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class ParcelableRequestBodyImpl implements Parcelable {

    /** The app's shared creator reads the fields in the order writeToParcel writes them. */
    public static final Parcelable.Creator<ParcelableRequestBodyImpl> CREATOR = new ParcelCreator(17);

    public String a;
    public byte[] b;

    public ParcelableRequestBodyImpl() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeByteArray(b);
    }
}
