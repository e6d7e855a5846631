/*
 * Handles the response to the reset-password request on the find-password screen. Both outcomes
 * dismiss the progress dialog first, and a failure then shows the server message.
 */
package app.message;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.MobileFindPasswordActivity;

import listener.ResponseCallback;
import appmonitor.ipc.ActivityTracker;
import app.toast.ToastUtils;

public final class FindPasswordCallback implements ResponseCallback {
    public final MobileFindPasswordActivity activity;

    public FindPasswordCallback(MobileFindPasswordActivity mobileFindPasswordActivity) {
        this.activity = mobileFindPasswordActivity;
    }

    @Override // app.callback.ResponseCallback
    public final void onFailure(Object code, String message) {
        MobileFindPasswordActivity mobileFindPasswordActivity = this.activity;
        mobileFindPasswordActivity.progressDialog.dismiss();
        ToastUtils.show(mobileFindPasswordActivity, message);
    }

    @Override // app.callback.ResponseCallback
    public final void onSuccess(Object result) {
        MobileFindPasswordActivity mobileFindPasswordActivity = this.activity;
        mobileFindPasswordActivity.progressDialog.dismiss();
        ToastUtils.show(mobileFindPasswordActivity, mobileFindPasswordActivity.getString(R.string.str_keep_success));
        ActivityTracker.post(22);
        mobileFindPasswordActivity.finish();
    }
}
