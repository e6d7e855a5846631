package app.ui.event;

import android.util.Log;
import android.view.View;

import app.dialog.PermissionDialogInfo;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.TestActivity;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import permission.PermissionRequester;

/**
 * Asks for the camera permission group with the same camera dialog text as the camera button; the
 * result goes to CallbackDispatcher2 with code 27, distinct from that button's 26.
 */
public final class PdfOpenClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public PdfOpenClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TestActivity activity = this.activity;
        Log.e(activity.tag, "onClick: want to open pdf");
        PermissionRequester.request(new CallbackDispatcher2(this, 27), new PermissionDialogInfo(activity.getResources().getString(R.string.premission_camera_image),
                activity.getResources().getString(R.string.premission_camera_image_info)), "android.permission-group.CAMERA");
        // The click is reported to the auto-track helper after the request starts.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
