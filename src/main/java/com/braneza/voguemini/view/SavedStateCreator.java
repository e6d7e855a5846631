/*
 * Rebuilds BottomBar.SavedState from a parcel during restore. After the SavedState(Parcel)
 * constructor, it reads one int as the selected tab position, so the writer must place that int in
 * the same spot.
 */
package com.braneza.voguemini.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        BottomBar.SavedState savedState = new BottomBar.SavedState(parcel);
        savedState.selectedPosition = parcel.readInt();
        return savedState;
    }

    @Override
    public final Object[] newArray(int i) {
        return new BottomBar.SavedState[i];
    }
}
