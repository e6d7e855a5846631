/*
 * Reacts to the SMS code request on the third-party phone binding screen, in the same way as the
 * plain binding screen. Success starts countDownTimer and shows a "sent" toast, and failure shows
 * the server's message. No loading dialog is involved.
 */
package app.message;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.BindPhoneThirdActivity;

import app.util3.CommonUtils;
import listener.ResponseCallback;

public final class BindPhoneThirdSmsCallback implements ResponseCallback {
    public final BindPhoneThirdActivity activity;

    public BindPhoneThirdSmsCallback(BindPhoneThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        result.toString();
        int i = BindPhoneThirdActivity.DEFAULT_VALUE;
        BindPhoneThirdActivity activity = this.activity;
        activity.getClass();
        // This activity's timer field is spelled countDownTimer, unlike countdownTimer on
        // BindPhoneActivity.
        activity.countDownTimer.start();
        CommonUtils.showToast(activity, activity.getString(R.string.str_sms_send_success));
    }

    @Override
    public final void onFailure(Object code, String message) {
        BindPhoneThirdActivity activity = this.activity;
        activity.getClass();
        CommonUtils.showToast(activity, message);
    }
}
