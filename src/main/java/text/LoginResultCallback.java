package text;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.dorlador.passport.bean.PassportBean;

import account.PassportHelper;
import callback.LoginCallback;
import net.HttpResult;

/**
 * Result of the token login started from a login page: a passport answer that checks out saves
 * the user, says so and closes the page; anything else shows the failure and leaves the page open.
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
        Object passport = PassportHelper.parse(result);
        if (HttpResult.getInstance().isSuccess(kind, passport)) {
            PassportHelper.save(passport);
            Toast.makeText(activity, R.string.str_login_success, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        String message = ((PassportBean) passport).getMessage();
        Toast.makeText(activity, TextUtils.isEmpty(message) ? "登录失败" : message, Toast.LENGTH_SHORT).show();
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
