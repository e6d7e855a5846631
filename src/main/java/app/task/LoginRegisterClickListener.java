/*
 * Click handler for LoginRegisterActivity: type 0 closes the screen, and any other value runs the
 * phone check and sends a "LoginClick" analytics event.
 */
package app.task;

import android.view.View;

import app.auth.callback.AnalyticsEvent;
import app.device.EventTracker;
import app.device.TrackEvent;

import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class LoginRegisterClickListener implements View.OnClickListener {
    public final int type;
    public final LoginRegisterActivity activity;

    public LoginRegisterClickListener(LoginRegisterActivity loginRegisterActivity, int type) {
        this.type = type;
        this.activity = loginRegisterActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        LoginRegisterActivity loginRegisterActivity = this.activity;
        switch (i) {
            case 0:
                loginRegisterActivity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                int mode = LoginRegisterActivity.DEFAULT_MODE;
                // The result of checkPhoneValid(true) is discarded, so the event below is sent
                // whether or not the number is valid.
                loginRegisterActivity.checkPhoneValid(true);
                TrackEvent trackEvent = new TrackEvent();
                // The parameters mark the one-click login page, phone-number login as the method,
                // a native app page, and the fromPage the user arrived from.
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("LoginClick");
                analyticsEvent.putParam("page_name", "一键登录页面");
                analyticsEvent.putParam("login_method", "手机号登录");
                analyticsEvent.putParam("page_type", "APP原生页面");
                analyticsEvent.putParam("forward_page_source", loginRegisterActivity.fromPage);
                trackEvent.event = analyticsEvent;
                EventTracker.track(trackEvent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
