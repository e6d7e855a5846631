/*
 * Reports the password login outcome back to LoginActivity. A success records an analytics event,
 * confirms the login, marks email logins, posts events 21 and -4444, and leaves through
 * finishAfterLogin. A failure dismisses the loading dialog and shows the server message.
 */
package app.message;

import android.util.Log;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.LoginActivity;

import app.callback.DefaultCallback;
import config.AppConfig;
import appmonitor.ipc.ActivityTracker;
import app.navigation.SkipHelper;
import app.toast.ToastUtils;
import app.device.EventTracker;
import app.device.TrackEvent;

public final class LoginCallback extends DefaultCallback {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.callback.DefaultCallback
    public final void onAbort(String str) {
    }

    @Override // app.callback.DefaultCallback
    public final void onDismissLoading(String str) {
        this.activity.loadingDialog.dismiss();
    }

    @Override // app.callback.DefaultCallback
    public final void onSuccess(Object obj) {
        // The event carries fixed tag, page, name and label values, plus two properties that
        // repeat the tag and the page.
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.tag = "\u6807\u8bc6";
        trackEvent.page = "\u6211\u7684";
        trackEvent.name = "\u767b\u5f55\u6210\u529f";
        trackEvent.label = "\u767b\u5f55\u6210\u529f";
        trackEvent.properties.put("\u4e8b\u4ef6", "\u6807\u8bc6");
        trackEvent.properties.put("\u680f\u76ee", "\u6211\u7684");
        EventTracker.track(trackEvent);
        LoginActivity loginActivity = this.activity;
        loginActivity.loadingDialog.dismiss();
        loginActivity.showToast(loginActivity.getString(R.string.str_login_success));
        // account must be non-null. An account containing "@" sets the global email-login flag,
        // which is never cleared here.
        if (loginActivity.account.contains("@")) {
            AppConfig.emailLogin = true;
        }
        Log.e("chooseAction", "chooseAction:  post event");
        // Event 21 is posted before -4444, and both are posted before the screen finishes.
        ActivityTracker.post(21);
        ActivityTracker.post(-4444);
        SkipHelper.finishAfterLogin(loginActivity);
    }

    @Override // app.callback.DefaultCallback
    public final void onFailure(Object obj, String str) {
        LoginActivity loginActivity = this.activity;
        loginActivity.loadingDialog.dismiss();
        ToastUtils.show(loginActivity, str);
    }
}
