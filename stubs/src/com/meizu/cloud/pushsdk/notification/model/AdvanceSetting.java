// Stand-in for the Meizu push SDK (outside code that can't be had here): advanced notification settings.
package com.meizu.cloud.pushsdk.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvanceSetting implements Parcelable {

    public static final Parcelable.Creator<AdvanceSetting> CREATOR = new Parcelable.Creator<AdvanceSetting>() {
        @Override
        public AdvanceSetting createFromParcel(Parcel in) {
            AdvanceSetting setting = new AdvanceSetting();
            setting.notifyType = in.readParcelable(NotifyType.class.getClassLoader());
            setting.clearNotification = in.readByte() != 0;
            setting.headUpNotification = in.readByte() != 0;
            return setting;
        }

        @Override
        public AdvanceSetting[] newArray(int size) {
            return new AdvanceSetting[size];
        }
    };

    private NotifyType notifyType = new NotifyType();
    private boolean clearNotification = true;
    private boolean headUpNotification;

    public NotifyType getNotifyType() {
        return notifyType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(notifyType, flags);
        dest.writeByte((byte) (clearNotification ? 1 : 0));
        dest.writeByte((byte) (headUpNotification ? 1 : 0));
    }
}
