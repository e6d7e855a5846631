// Stand-in for the Meizu push SDK (outside code that can't be had here): further notification settings.
package com.meizu.cloud.pushsdk.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvanceSettingEx implements Parcelable {

    public static final Parcelable.Creator<AdvanceSettingEx> CREATOR = new Parcelable.Creator<AdvanceSettingEx>() {
        @Override
        public AdvanceSettingEx createFromParcel(Parcel in) {
            AdvanceSettingEx setting = new AdvanceSettingEx();
            setting.priorityDisplay = in.readInt();
            setting.soundTitle = in.readString();
            return setting;
        }

        @Override
        public AdvanceSettingEx[] newArray(int size) {
            return new AdvanceSettingEx[size];
        }
    };

    private int priorityDisplay;
    private String soundTitle;

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(priorityDisplay);
        dest.writeString(soundTitle);
    }
}
