/*
 * When the picker is confirmed, takes the city wheel's current index and copies that entry into
 * regionData.subtitle; the entry comes from the string array that regionData.stringValues maps to
 * regionData.title.
 */
package com.braneza.voguemini.utils.helper;

import app.navigation.SettingsBundle;
import picker.OnConfirmListener;

public final class PickerSelectListener implements OnConfirmListener {
    public final AddressPickerHelper fun;

    public PickerSelectListener(final AddressPickerHelper fun) {
        this.fun = fun;
    }

    @Override
    public final void onConfirm() {
        final int currentItem = this.fun.cityPicker.getCurrentItem();
        final SettingsBundle regionData = this.fun.regionData;
        regionData.subtitle = ((String[]) regionData.stringValues.get(regionData.title))[currentItem];
    }
}
