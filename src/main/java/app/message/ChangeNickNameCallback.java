/*
 * Closes the nickname screen after a successful change request. It dismisses the loading dialog,
 * toasts success, sends event -3333 through ActivityTracker and finishes. On failure the dialog is
 * dismissed and the server message is shown, leaving the screen open.
 */
package app.message;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.ChangeNickNameActivity;

import app.util3.CommonUtils;
import appmonitor.ipc.ActivityTracker;
import listener.ResponseCallback;

public final class ChangeNickNameCallback implements ResponseCallback {
    public final ChangeNickNameActivity activity;

    public ChangeNickNameCallback(ChangeNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        ChangeNickNameActivity activity = this.activity;
        activity.loadingDialog.dismiss();

        CommonUtils.showToast(activity, activity.getString(R.string.str_change_success));
        ActivityTracker.sendEvent(-3333);
        activity.finish();
    }

    @Override
    public final void onFailure(Object code, String message) {
        ChangeNickNameActivity activity = this.activity;
        activity.loadingDialog.dismiss();

        CommonUtils.showToast(activity, message);
    }
}
