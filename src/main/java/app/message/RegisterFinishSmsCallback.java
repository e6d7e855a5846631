/*
 * Handles the response to the registration SMS request. A failure shows the server message. A
 * success needs a non-null result: its string form becomes smsCode, then the countdown starts and
 * a sent confirmation is shown.
 */
package app.message;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.RegisterFinishActivity;

import listener.ResponseCallback;
import app.toast.ToastUtils;

public final class RegisterFinishSmsCallback implements ResponseCallback {
    public final RegisterFinishActivity activity;

    public RegisterFinishSmsCallback(RegisterFinishActivity registerFinishActivity) {
        this.activity = registerFinishActivity;
    }

    @Override // app.callback.ResponseCallback
    public final void onFailure(Object code, String message) {
        ToastUtils.show(this.activity, message);
    }

    @Override // app.callback.ResponseCallback
    public final void onSuccess(Object obj) {
        String result = obj.toString();
        RegisterFinishActivity registerFinishActivity = this.activity;
        registerFinishActivity.smsCode = result;
        registerFinishActivity.countdownTimer.start();
        ToastUtils.show(registerFinishActivity, registerFinishActivity.getString(R.string.str_sms_send_success));
    }
}
