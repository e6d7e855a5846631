/*
 * Closes the file chooser sheet on a cancel tap and reports the click to the analytics
 * auto-tracker. Both values of kind take the same two steps; the switch differs only in break
 * versus return.
 */
package app.ui.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class DialogCancelListener implements View.OnClickListener {
    public final int kind;
    public final FileChooserClient owner;

    public DialogCancelListener(FileChooserClient owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0:{
                this.owner.dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            }
            default:{
                this.owner.dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
