/*
 * When the picker is confirmed, asks the shared AddressPickerHelper to rebuild its city wheel from
 * index 0 for the activity it was given.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;

import picker.OnConfirmListener;

public final class ActivityActionListener implements OnConfirmListener {
    public final AddressPickerHelper fun;
    public final Activity mActivity;

    public ActivityActionListener(final AddressPickerHelper fun, final Activity mActivity) {
        this.fun = fun;
        this.mActivity = mActivity;
    }

    @Override
    public final void onConfirm() {
        this.fun.updateCityWheel(0, this.mActivity);
    }
}
