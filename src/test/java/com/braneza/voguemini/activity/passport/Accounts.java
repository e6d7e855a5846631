/*
 * Shared helpers for tests that need an account or read toasts. loggedOut re-initialises
 * ApplicationHolder only when it still points at another test's application, then empties the
 * tracked activities and clears the user. smsLogin logs in through two PassportApi requests
 * against the local Backend. The first sends the mobile and a key derived from it and yields a
 * token; the second sends that token with the code Backend recorded for the mobile. smsLogin then
 * waits for a logged-in user. toast reads the latest toast's text.
 */
package com.braneza.voguemini.activity.passport;

import static org.junit.Assert.assertTrue;
import static host.Ui.runUntil;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.voguemini.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.context.ApplicationHolder;
import app.passport.PassportApi;
import app.passport.PassportManager;
import config.AppConfig;
import host.Backend;
import listener.ResponseCallback;

/** What the account tests share: an account of their own, the app's toasts. */
public final class Accounts {

    private Accounts() {
    }

    /** This test's app, its screens tracked, none open, nobody logged in. */
    public static void loggedOut() {
        // Robolectric gives each test a new application, so a holder left over from an earlier
        // test is reset and initialised with this one.
        if (ApplicationHolder.application != RuntimeEnvironment.getApplication()) {
            ApplicationHolder.application = null;
            ApplicationHolder.init(RuntimeEnvironment.getApplication());
        }
        ApplicationHolder.tracker.activities.clear();
        PassportManager.getInstance().clearUser();
    }

    /** The text of the latest toast: the app's own toast view (see ToastHelper), or a plain one. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            // null when no toast has been shown.
            return null;
        }
        View view = toast.getView();
        // The app's own toasts carry their text in a custom view under R.id.toast_text;
        // getTextOfLatestToast covers toasts made from plain text.
        if (view != null && view.findViewById(R.id.toast_text) != null) {
            return ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in a new account of this mobile by an SMS code (see PassportApiTest). */
    public static void smsLogin(String mobile) throws Exception {
        Backend.start();
        // Cleared so the wait at the end sees this login, not an earlier user.
        PassportManager.getInstance().clearUser();
        HashMap params = new HashMap();
        params.put("mobile", mobile);
        params.put("sendType", "login");
        // smsKey is AnalyticsTracker.hash of the mobile joined to a fixed suffix, lowercased.
        params.put("smsKey", AnalyticsTracker.hash(mobile + "loginYOUR_SMS_SALT").toLowerCase());
        params.put("app", AppConfig.smsAppId);
        // A one-element array lets the anonymous callback pass its result out, since a captured
        // local must be effectively final.
        Object[] token = new Object[1];
        PassportApi.request(39, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                token[0] = result;
            }

            @Override
            public void onFailure(Object code, String message) {
            }
        }, null);
        // Failures are ignored in the callback and show up as this wait running out, which fails
        // the assertion.
        assertTrue(runUntil(() -> token[0] != null, 8000));
        HashMap login = new HashMap();
        // validation carries the code Backend recorded for this mobile, while the token from the
        // first request goes under smsCode.
        login.put("validation", Backend.lastSmsCode(mobile));
        login.put("smsCode", token[0]);
        login.put("app", AppConfig.appName);
        PassportApi.request(40, login, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(Object code, String message) {
            }
        }, null);
        // Success is judged by a logged-in user appearing, since the callback does nothing.
        assertTrue(runUntil(() -> PassportManager.getLoggedInUser() != null, 8000));
    }
}
