/*
 * On a tap, asks for the camera permission group, with a dialog whose title and explanation come
 * from the camera resource strings, and passes the outcome to a CallbackDispatcher built with this
 * listener and code 26. The click is then reported to the analytics auto-tracker.
 */
package app.ui.event;

import android.view.View;

import app.dialog.PermissionDialogInfo;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.TestActivity;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import permission.PermissionRequester;

public final class CameraPermissionClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public CameraPermissionClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TestActivity activity = this.activity;
        PermissionRequester.request(new CallbackDispatcher(this, 26), new PermissionDialogInfo(activity.getResources().getString(R.string.premission_camera_image),
                activity.getResources().getString(R.string.premission_camera_image_info)), "android.permission-group.CAMERA");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
