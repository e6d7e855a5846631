/*
 * Handles the server reply on the first screen of the phone binding flow. Both outcomes dismiss
 * the activity's loadingDialog, so that field must be set before a reply can arrive. On success
 * the reply text is stored on the activity and the user moves on to one of two binding screens.
 */
package app.message;

import android.content.Intent;
import android.util.Log;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.BindNextActivity;
import com.braneza.voguemini.activity.passport.BindPhoneActivity;
import com.braneza.voguemini.activity.passport.BindPhoneThirdActivity;

import app.util3.CommonUtils;
import config.AppConfig;
import listener.ResponseCallback;

public final class BindNextCallback implements ResponseCallback {
    public final BindNextActivity activity;

    public BindNextCallback(BindNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        BindNextActivity activity = this.activity;
        activity.loadingDialog.dismiss();

        CommonUtils.showToast(activity, activity.getString(R.string.str_sms_send_success));
        // The reply's string form is kept on the activity and passed on as the "data" extra below.
        // A null result would throw here, before any navigation happens.
        activity.phoneNumberRaw = result.toString();

        Intent intent;
        // The third-party screen is chosen only when getMobile returns the string "0" and
        // AppConfig.phoneBound is false. For example, mobile "0" with phoneBound true goes to
        // BindPhoneActivity. Writing the test as "0".equals also sends a null mobile to
        // BindPhoneActivity instead of throwing.
        if ("0".equals(activity.currentUser.getMobile()) && !AppConfig.phoneBound) {
            intent = new Intent(activity, BindPhoneThirdActivity.class);
        } else {
            intent = new Intent(activity, BindPhoneActivity.class);
        }
        // Both target screens receive the same two extras: the stored reply under "data" and the
        // activity's phoneNumber under "mPhone".
        intent.putExtra("data", activity.phoneNumberRaw);
        intent.putExtra("mPhone", activity.phoneNumber);
        activity.startActivity(intent);
        activity.overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public final void onFailure(Object code, String message) {
        BindNextActivity activity = this.activity;
        activity.loadingDialog.dismiss();

        Log.e("onext", "onFailure: " + message);
        CommonUtils.showToast(activity, message);
    }
}
