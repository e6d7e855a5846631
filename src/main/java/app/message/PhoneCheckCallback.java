package app.message;

import app.callback.ResultCallback;
import app.util3.CommonUtils;
import com.braneza.voguemini.activity.passport.ThirdCheckPhone;

/**
 * A failed phone check closes the loading dialog and shows the failure message as a toast.
 */
public final class PhoneCheckCallback extends ResultCallback {

    public final ThirdCheckPhone phone;

    public PhoneCheckCallback(ThirdCheckPhone CheckPhone) {
        this.phone = CheckPhone;
    }

    @Override
    public final void onFailure(Object api, String message) {
        this.phone.loadingDialog.dismiss();
        CommonUtils.showToast(this.phone, message);
    }
}
