/*
 * Defers one of three steps on a phone-code login activity until the runnable runs: restarting its
 * countdown with countdownSeconds, focusing the code field and raising the keyboard, or reloading
 * its web view. The action given at construction picks the step, and the activity's fields are
 * read only when run executes.
 */
package app.task;

import android.webkit.WebView;

import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;

import app.crypto.AppHelper;

public final class DelayedRunnable implements Runnable {

    public final PhoneCodeLoginActivity activity;

    public final int action;

    public DelayedRunnable(PhoneCodeLoginActivity phoneCodeLoginActivity, int action) {
        this.action = action;
        this.activity = phoneCodeLoginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                PhoneCodeLoginActivity phoneCodeLoginActivity = this.activity;
                phoneCodeLoginActivity.countdownTimer.startTimer(phoneCodeLoginActivity.countdownSeconds);
                return;
            case 1:
                PhoneCodeLoginActivity phoneCodeLoginActivity2 = this.activity;
                // Skipped for a finishing activity, so focus and the keyboard are never requested
                // on a closing screen.
                if (!phoneCodeLoginActivity2.isFinishing()) {
                    phoneCodeLoginActivity2.codeEdit.setFocusable(true);
                    phoneCodeLoginActivity2.codeEdit.setFocusableInTouchMode(true);
                    phoneCodeLoginActivity2.codeEdit.requestFocus();
                    AppHelper.showKeyboard(phoneCodeLoginActivity2.codeEdit);
                    return;
                }
                return;
            // Any action other than 0 or 1 lands here, and a null web view means nothing happens.
            default:
                WebView webView = this.activity.webView;
                if (webView != null) {
                    webView.reload();
                    return;
                }
                return;
        }
    }
}
