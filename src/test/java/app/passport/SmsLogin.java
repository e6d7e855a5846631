package app.passport;

import static host.Ui.runUntil;

import com.dorlador.passport.bean.User;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import config.AppConfig;
import host.Backend;
import listener.ResponseCallback;

/** Logs a seed account in through the app's own SMS-code path (PassportApi 39, then 40). */
public final class SmsLogin {

    private SmsLogin() {
    }

    private static final class Answer implements ResponseCallback {
        volatile boolean done;
        volatile Object result;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(Object code, String message) {
            done = true;
        }
    }

    /** The logged-in user (13800000001 is seed user 10001). */
    @SuppressWarnings("unchecked")
    public static User logIn(String mobile) throws Exception {
        Backend.start();
        HashMap params = new HashMap();
        params.put("mobile", mobile);
        params.put("sendType", "login");
        params.put("smsKey", AnalyticsTracker.hash(mobile + "loginYOUR_SMS_SALT").toLowerCase());
        params.put("app", AppConfig.smsAppId);
        Answer sent = new Answer();
        PassportApi.request(39, params, sent, null);
        runUntil(() -> sent.done, 8000);

        HashMap login = new HashMap();
        login.put("validation", Backend.lastSmsCode(mobile));
        login.put("smsCode", sent.result);
        login.put("app", AppConfig.appName);
        login.put("os", "android");
        Answer loggedIn = new Answer();
        PassportApi.request(40, login, loggedIn, null);
        runUntil(() -> loggedIn.done, 8000);
        return PassportManager.getLoggedInUser();
    }
}
