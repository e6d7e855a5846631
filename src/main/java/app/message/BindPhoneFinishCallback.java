/*
 * Completes the phone binding screen once the bind request answers. Success dismisses the loading
 * dialog, shows a success toast, sends event -6666 through ActivityTracker and closes the
 * activity. Failure dismisses the dialog and shows the server message, leaving the screen open for
 * another attempt.
 */
package app.message;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.BindPhoneActivity;

import app.util3.CommonUtils;
import appmonitor.ipc.ActivityTracker;
import listener.ResponseCallback;

public final class BindPhoneFinishCallback implements ResponseCallback {
    public final BindPhoneActivity activity;

    public BindPhoneFinishCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        BindPhoneActivity activity = this.activity;
        activity.loadingDialog.dismiss();

        CommonUtils.showToast(activity, activity.getString(R.string.str_bind_success));
        ActivityTracker.sendEvent(-6666);
        activity.finish();
    }

    @Override
    public final void onFailure(Object code, String message) {
        BindPhoneActivity activity = this.activity;
        activity.loadingDialog.dismiss();

        CommonUtils.showToast(activity, message);
    }
}
