/*
 * Reacts to the SMS code request on the phone binding screen. Success starts the activity's
 * countdownTimer and shows a "sent" toast, and failure shows the server message. Neither path
 * touches a loading dialog.
 */
package app.message;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.BindPhoneActivity;

import app.util3.CommonUtils;
import listener.ResponseCallback;

public final class BindPhoneSmsCallback implements ResponseCallback {
    public final BindPhoneActivity activity;

    public BindPhoneSmsCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        result.toString();
        int i = BindPhoneActivity.DEFAULT_VALUE;
        BindPhoneActivity activity = this.activity;
        activity.getClass();
        // The countdown starts only on success, so a failed send leaves the timer as it was.
        activity.countdownTimer.start();
        CommonUtils.showToast(activity, activity.getString(R.string.str_sms_send_success));
    }

    @Override
    public final void onFailure(Object code, String message) {
        BindPhoneActivity activity = this.activity;
        activity.getClass();
        CommonUtils.showToast(activity, message);
    }
}
