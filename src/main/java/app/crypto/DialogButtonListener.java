/*
 * Routes a dialog button tap back to the callback stored on the DialogBuilder that created this
 * listener, then reports the click to Sensors Data auto-tracking.
 */
package app.crypto;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import app.callback.PositiveCallback;

public final class DialogButtonListener implements View.OnClickListener {
    public final int type;
    public final DialogBuilder builder;
    public final KeplerDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 is the positive button, and every other value takes the negative path. The values
        // -1 and -2 match DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Only the positive
        // path dismisses the dialog.
        switch (this.type) {
            case 0:
                DialogBuilder dialogBuilder = this.builder;
                PositiveCallback positiveCallback = dialogBuilder.positiveListener;
                KeplerDialog keplerDialog = this.dialog;
                positiveCallback.onClick(keplerDialog, -1);
                keplerDialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(keplerDialog, -1);
                break;
            default:
                this.builder.negativeListener.onClick(this.dialog, -2);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public DialogButtonListener(DialogBuilder dialogBuilder, KeplerDialog keplerDialog, int type) {
        this.type = type;
        this.builder = dialogBuilder;
        this.dialog = keplerDialog;
    }
}
