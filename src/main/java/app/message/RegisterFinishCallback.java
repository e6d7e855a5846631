/*
 * Handles the response to the final registration request. A failure dismisses the progress dialog,
 * logs the message and shows it. A success records an analytics event, confirms the registration,
 * posts events 21 and -4444, then routes by the activity's activityId.
 */
package app.message;

import android.util.Log;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.RegisterFinishActivity;
import com.braneza.voguemini.activity.setting.CollectActivity;
import com.braneza.voguemini.activity.setting.MyCommentActivity;

import listener.ResponseCallback;
import appmonitor.ipc.ActivityTracker;
import app.navigation.SkipHelper;
import app.toast.ToastUtils;
import app.device.EventTracker;
import app.device.TrackEvent;

public final class RegisterFinishCallback implements ResponseCallback {
    public final RegisterFinishActivity activity;

    public RegisterFinishCallback(RegisterFinishActivity registerFinishActivity) {
        this.activity = registerFinishActivity;
    }

    @Override // app.callback.ResponseCallback
    public final void onFailure(Object code, String message) {
        RegisterFinishActivity registerFinishActivity = this.activity;
        registerFinishActivity.progressDialog.dismiss();
        Log.e("registerFinish", "onSuccess: ==\u300b" + message);
        ToastUtils.show(registerFinishActivity, message);
    }

    @Override // app.callback.ResponseCallback
    public final void onSuccess(Object result) {
        Log.e("registerFinish", "onSuccess: ==\u300b");
        RegisterFinishActivity registerFinishActivity = this.activity;
        registerFinishActivity.progressDialog.dismiss();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.tag = "\u70b9\u51fb";
        trackEvent.page = "\u6211\u7684";
        trackEvent.name = "\u6ce8\u518c\u5b8c\u6210";
        trackEvent.label = "\u6ce8\u518c\u5b8c\u6210";
        trackEvent.properties.put("\u4e8b\u4ef6", "\u70b9\u51fb");
        trackEvent.properties.put("\u680f\u76ee", "\u6211\u7684");
        EventTracker.track(trackEvent);
        ToastUtils.show(registerFinishActivity, registerFinishActivity.getString(R.string.str_registe_success));
        ActivityTracker.post(21);
        ActivityTracker.post(-4444);
        int i = registerFinishActivity.activityId;
        // Id 11 opens CollectActivity and id 12 opens MyCommentActivity, while only id 0 finishes
        // this screen. Any other id stays on the screen, and the separate checks can match at most
        // one id.
        if (i == 11) {
            SkipHelper.startActivityById(registerFinishActivity, CollectActivity.class, 1, 11);
        }
        if (registerFinishActivity.activityId == 12) {
            SkipHelper.startActivityById(registerFinishActivity, MyCommentActivity.class, 1, 12);
        }
        if (registerFinishActivity.activityId == 0) {
            registerFinishActivity.finish();
        }
    }
}
