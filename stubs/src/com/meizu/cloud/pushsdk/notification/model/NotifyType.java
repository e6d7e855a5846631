// Stand-in for the Meizu push SDK (outside code that can't be had here): whether a notification sounds, lights and vibrates.
package com.meizu.cloud.pushsdk.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyType implements Parcelable {

    public static final Parcelable.Creator<NotifyType> CREATOR = new Parcelable.Creator<NotifyType>() {
        @Override
        public NotifyType createFromParcel(Parcel in) {
            NotifyType type = new NotifyType();
            type.sound = in.readByte() != 0;
            type.lights = in.readByte() != 0;
            type.vibrate = in.readByte() != 0;
            return type;
        }

        @Override
        public NotifyType[] newArray(int size) {
            return new NotifyType[size];
        }
    };

    private boolean sound = true;
    private boolean lights = true;
    private boolean vibrate = true;

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setLights(boolean lights) {
        this.lights = lights;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (sound ? 1 : 0));
        dest.writeByte((byte) (lights ? 1 : 0));
        dest.writeByte((byte) (vibrate ? 1 : 0));
    }
}
