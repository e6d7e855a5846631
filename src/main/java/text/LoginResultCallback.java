package text;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;

import app.task.DelayedRunnable;
import callback.LoginCallback;

/**
 * Result of a new login code asked for on the code-entry screen: the screen keeps the new code's
 * token and counts down again; a failure shows and leaves the screen as it was.
 */
public final class LoginResultCallback implements LoginCallback {
    public final Activity activity;
    public final int kind;

    public LoginResultCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String result) {
        if (activity.isFinishing()) {
            return;
        }
        hideLoading();
        PhoneCodeLoginActivity screen = (PhoneCodeLoginActivity) activity;
        screen.smsCode = result;
        new DelayedRunnable(screen, 0).run();
    }

    @Override
    public void onFailure(int code, String message) {
        if (activity.isFinishing()) {
            return;
        }
        hideLoading();
        Toast.makeText(activity, TextUtils.isEmpty(message) ? "登录失败" : message, Toast.LENGTH_SHORT).show();
    }

    private void hideLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }
}
