/*
 * Handles the result of sending an SMS code from the bind/merge screen: the loading dialog is
 * dismissed either way, then success shows a confirmation toast and starts the code view's
 * countdown, while failure shows the given message.
 */
package app.message;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.BindMergeActivity;
import com.braneza.voguemini.view.VerificationCodeView;

import listener.ResponseCallback;
import app.util3.CommonUtils;

public final class SmsCodeCallback implements ResponseCallback {
    public final BindMergeActivity activity;
    public final VerificationCodeView codeView;

    public SmsCodeCallback(BindMergeActivity bindMergeActivity, VerificationCodeView verificationCodeView) {
        this.activity = bindMergeActivity;
        this.codeView = verificationCodeView;
    }

    @Override
    public final void onSuccess(Object result) {
        this.activity.loadingDialog.dismiss();
        BindMergeActivity bindMergeActivity = this.activity;
        CommonUtils.showToast(bindMergeActivity, bindMergeActivity.getString(R.string.str_sms_send_success));
        this.codeView.startCountdown();
    }

    @Override
    public final void onFailure(Object code, String message) {
        // The code argument is ignored and no countdown starts, so only the message reaches the
        // user.
        this.activity.loadingDialog.dismiss();
        CommonUtils.showToast(this.activity, message);
    }
}
