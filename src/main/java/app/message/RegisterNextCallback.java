/*
 * Handles the response to the request that sends the registration SMS. A failure dismisses the
 * loading dialog and shows the server message. A success records an analytics event, shows the
 * sent confirmation, and opens RegisterFinishActivity.
 */
package app.message;

import android.content.Intent;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.RegisterFinishActivity;
import com.braneza.voguemini.activity.passport.RegisterNextActivity;

import listener.ResponseCallback;
import app.toast.ToastUtils;
import app.device.EventTracker;
import app.device.TrackEvent;

public final class RegisterNextCallback implements ResponseCallback {
    public final RegisterNextActivity activity;

    public RegisterNextCallback(RegisterNextActivity registerNextActivity) {
        this.activity = registerNextActivity;
    }

    @Override // app.callback.ResponseCallback
    public final void onFailure(Object code, String message) {
        RegisterNextActivity registerNextActivity = this.activity;
        registerNextActivity.loadingDialog.dismiss();
        ToastUtils.show(registerNextActivity, message);
    }

    @Override // app.callback.ResponseCallback
    public final void onSuccess(Object result) {
        RegisterNextActivity registerNextActivity = this.activity;
        registerNextActivity.loadingDialog.dismiss();
        String string = registerNextActivity.getString(R.string.str_sms_send_success);
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.tag = "\u70b9\u51fb";
        trackEvent.page = "\u6211\u7684";
        trackEvent.name = "\u83b7\u53d6\u9a8c\u8bc1\u7801";
        trackEvent.label = "\u83b7\u53d6\u9a8c\u8bc1\u7801";
        trackEvent.properties.put("\u4e8b\u4ef6", "\u70b9\u51fb");
        trackEvent.properties.put("\u680f\u76ee", "\u6211\u7684");
        EventTracker.track(trackEvent);
        ToastUtils.show(registerNextActivity, string);
        // result must be non-null. Its string form is kept on the activity and passed on as
        // "data", along with the phone number and the activityId under "activity_id".
        registerNextActivity.resultData = result.toString();
        Intent intent = new Intent(registerNextActivity, RegisterFinishActivity.class);
        intent.putExtra("data", registerNextActivity.resultData);
        intent.putExtra("mPhone", registerNextActivity.phoneNumber);
        intent.putExtra("activity_id", registerNextActivity.activityId);
        registerNextActivity.startActivity(intent);
    }
}
