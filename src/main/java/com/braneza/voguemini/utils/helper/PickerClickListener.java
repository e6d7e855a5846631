/*
 * Handles the confirm and cancel buttons of AddressPickerHelper's picker dialogs, with behaviour
 * chosen by mode. Confirm modes read the current selection from the helper, pass it to the
 * helper's SdkUtils callback when one is set, and close the dialog. Cancel modes only close it.
 * Every case ends with analytics click tracking.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Dialog;
import android.view.View;

import app.context.ApplicationHolder;
import app.navigation.SettingsBundle;

import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import fenlario.util.SdkUtils;

public final class PickerClickListener implements View.OnClickListener {

    /**
     * 0 is date confirm; 1 and 2 confirm and cancel pickerDialog; 3 and 4 confirm and cancel
     * timeDialog; 5 confirms cityDialog; any other value cancels cityDialog.
     */
    public final int mode;
    public final AddressPickerHelper host;

    public PickerClickListener(AddressPickerHelper helper, int mode) {
        this.mode = mode;
        this.host = helper;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {
            case 0: {
                AddressPickerHelper picker = this.host;
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                try {

                    String format = picker.datePickerWheels.getSelectedDate();
                    // The parsed date is midnight of the chosen day, so choosing today passes once
                    // the current time is past midnight. Choosing tomorrow fails and shows a toast
                    // saying the birthday can't be later than the current date.
                    if (Calendar.getInstance().getTime().after(dateFormat.parse(format))) {
                        SdkUtils callback = picker.callback;
                        if (callback != null) {
                            callback.report(picker.datePickerWheels.getSelectedDate());
                        }

                        // The dialog closes only on an accepted date; after a rejected or
                        // unparsable date it stays open for another choice.
                        picker.dateDialog.dismiss();
                    } else {
                        new ToastHelper(ApplicationHolder.getApplication(), "生日不能大于当前日期", 0);
                        ToastHelper.showToast();
                    }
                } catch (ParseException e) {
                    // A malformed date string is only logged; nothing is reported and the dialog
                    // stays open.
                    e.printStackTrace();
                }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            break;
            }

            case 1: {

                AddressPickerHelper picker = this.host;
                Dialog pickerDialog = picker.pickerDialog;
                if (pickerDialog != null) {
                    pickerDialog.dismiss();
                }

                if (picker.callback != null) {
                    // Each wheel index is offset by 10, so indices 0, 2 and 5 give "10/12/15".
                    StringBuilder builder = (new StringBuilder())
                            .append(picker.hourWheel.getCurrentItem() + 10);
                    StringBuilder result = builder.append("/")
                            .append(picker.minuteWheel.getCurrentItem() + 10)
                            .append("/")
                            .append(picker.extraWheel.getCurrentItem() + 10);
                    // The joined string is delivered through the callback's onError method.
                    picker.callback.onError(result.toString());
                }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            break;
            }

            case 2: {
                Dialog pickerDialog = this.host.pickerDialog;
                if (pickerDialog != null) {
                    pickerDialog.dismiss();
                }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            break;
            }

            case 3: {

                AddressPickerHelper picker = this.host;
                Dialog timeDialog = picker.timeDialog;
                if (timeDialog != null) {
                    timeDialog.dismiss();
                }
                // The index selects an entry of rangeValues; an index past its end throws after
                // timeDialog has already closed and before anything is reported.
                int rangeIndex = picker.areaPicker.getCurrentItem();
                SdkUtils callback = picker.callback;
                if (callback != null) {
                    callback.onWarning(picker.rangeValues[rangeIndex].toString());
                }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            break;
            }

            case 4: {
                Dialog timeDialog = this.host.timeDialog;
                if (timeDialog != null) {
                    timeDialog.dismiss();
                }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            break;
            }

            case 5: {

                AddressPickerHelper picker = this.host;
                SdkUtils callback = picker.callback;
                if (callback != null) {
                    SettingsBundle regionData = picker.regionData;
                    // Reports the title and subtitle stored in regionData, which must be non-null
                    // whenever a callback is set.
                    callback.reportEvent(regionData.title, regionData.subtitle);
                }

                // cityDialog is closed even when no callback is set.
                picker.cityDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            break;
            }

            default:
                this.host.cityDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
        }

    }

}
