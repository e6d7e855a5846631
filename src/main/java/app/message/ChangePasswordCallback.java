/*
 * Handles the reply to the password change request sent by ChangePasswordSubmitListener. Success
 * dismisses the dialog, sends event 23, toasts and finishes the activity. Failure dismisses the
 * dialog and shows the error text, keeping the screen open.
 */
package app.message;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.ChangePasswordActivity;

import app.util3.CommonUtils;
import appmonitor.ipc.ActivityTracker;
import listener.ResponseCallback;

public final class ChangePasswordCallback implements ResponseCallback {
    public final ChangePasswordActivity activity;

    public ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        ChangePasswordActivity activity = this.activity;
        activity.loadingDialog.dismiss();
        // Here the tracker event goes out before the toast, unlike the nickname and binding
        // callbacks.
        ActivityTracker.sendEvent(23);
        CommonUtils.showToast(activity, activity.getString(R.string.str_psw_change_success));
        activity.finish();
    }

    @Override
    public final void onFailure(Object code, String errorMessage) {
        ChangePasswordActivity activity = this.activity;
        activity.loadingDialog.dismiss();
        CommonUtils.showToast(activity, errorMessage);
    }
}
