/*
 * Handles a click on a dialog button. It dismisses the DialogHelper's dialog, calls the action
 * chosen by which, then reports the click to Sensors Analytics.
 */
package app.navigation;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Dialog button click dispatcher: dismisses the dialog, then calls the matching action.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int which;
    public final DialogHelper dialogHolder;
    public final DialogActions actions;

    public DialogClickListener(DialogHelper dialogHolder, DialogActions actions, int which) {
        super();
        this.which = which;
        this.dialogHolder = dialogHolder;
        this.actions = actions;
    }

    @Override
    public void onClick(View v) {
        DialogHelper holder;
        DialogActions cb;
        // Mapping by which: 1 and 2 call onNegative, while 0 and any other value call onPositive.
        switch (this.which) {
            case 0:
                holder = this.dialogHolder;
                // The dialog is dismissed before the callback, so an action may open a new dialog
                // without this one still showing.
                holder.dialog.dismiss();
                cb = this.actions;
                cb.onPositive();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 1:
                holder = this.dialogHolder;
                holder.dialog.dismiss();
                cb = this.actions;
                cb.onNegative();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 2:
                holder = this.dialogHolder;
                holder.dialog.dismiss();
                cb = this.actions;
                cb.onNegative();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            default:
                holder = this.dialogHolder;
                holder.dialog.dismiss();
                cb = this.actions;
                cb.onPositive();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }
}
