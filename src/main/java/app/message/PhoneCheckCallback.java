package app.message;

import callback.ResultCallback;
import app.util3.CommonUtils;
import com.braneza.voguemini.activity.passport.ThirdCheckPhone;

/**
 * A failed phone check closes the loading dialog and shows the failure message as a toast. A
 * passed check closes the dialog; the bind state in the reply is acted on by the request's handler.
 */
public final class PhoneCheckCallback extends ResultCallback {

    public final ThirdCheckPhone phone;

    public PhoneCheckCallback(ThirdCheckPhone CheckPhone) {
        this.phone = CheckPhone;
    }

    @Override
    public final void onSuccess(Object result) {
        this.phone.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Object api, String message) {
        this.phone.loadingDialog.dismiss();
        CommonUtils.showToast(this.phone, message);
    }
}
