/*
 * Closes the phone check screen's loading dialog and shows the failure message as a toast when the
 * error callback reports a failure for a phone check request.
 */
package app.message;

import app.callback.ErrorCallback;
import app.util3.CommonUtils;
import com.braneza.voguemini.activity.passport.ThirdCheckPhone;

public final class PhoneCheckErrorCallback extends ErrorCallback {

    public final ThirdCheckPhone phone;

    public PhoneCheckErrorCallback(ThirdCheckPhone CheckPhone) {
        this.phone = CheckPhone;
    }

    @Override
    public final void onFailure(Object api, String message)
    {
        this.phone.loadingDialog.dismiss();
       CommonUtils.showToast(this.phone, message);
    }
}
