/*
 * Handles the response to the find-password SMS request. A failure only shows the server message,
 * and a success starts the resend timer, stores the returned value and confirms the send.
 */
package app.message;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.MobileFindPasswordActivity;

import listener.ResponseCallback;
import app.toast.ToastUtils;

public final class FindPasswordSmsCallback implements ResponseCallback {
    public final MobileFindPasswordActivity activity;

    public FindPasswordSmsCallback(MobileFindPasswordActivity mobileFindPasswordActivity) {
        this.activity = mobileFindPasswordActivity;
    }

    @Override // app.callback.ResponseCallback
    public final void onFailure(Object code, String message) {
        MobileFindPasswordActivity mobileFindPasswordActivity = this.activity;
        mobileFindPasswordActivity.getClass();
        ToastUtils.show(mobileFindPasswordActivity, message);
    }

    @Override // app.callback.ResponseCallback
    public final void onSuccess(Object result) {
        // The timer starts before the result is read.
        MobileFindPasswordActivity mobileFindPasswordActivity = this.activity;
        mobileFindPasswordActivity.codeTimer.start();
        // result must be non-null. Its string form is kept in dataExtra after the code timer starts.
        mobileFindPasswordActivity.dataExtra = result.toString();
        ToastUtils.show(mobileFindPasswordActivity, mobileFindPasswordActivity.getString(R.string.str_sms_send_success));
    }
}
