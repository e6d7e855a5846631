package handlers;

import android.text.TextUtils;
import android.widget.Toast;

import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.dorlador.passport.bean.PassportBean;

import account.PassportHelper;
import callback.LoginCallback;

/**
 * A callback that carries two things: the screen and the phone of a token login (whose result
 * it handles), or the two views of a QR login.
 */
public class DualCallback implements LoginCallback {
    public final Object first;
    public final Object second;

    public DualCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** A token login answered: the user is kept and the login screen closes, or the reason shows. */
    @Override
    public void onSuccess(String result) {
        if (!(first instanceof LoginRegisterActivity)) {
            return;
        }
        LoginRegisterActivity activity = (LoginRegisterActivity) first;
        activity.hideLoading();
        PassportBean bean = (PassportBean) PassportHelper.parse(result);
        if (bean.getStatus() == 1) {
            PassportHelper.save(bean);
            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            String message = bean.getMessage();
            Toast.makeText(activity, TextUtils.isEmpty(message) ? "登录失败" : message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        if (!(first instanceof LoginRegisterActivity)) {
            return;
        }
        LoginRegisterActivity activity = (LoginRegisterActivity) first;
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        Toast.makeText(activity, TextUtils.isEmpty(message) ? "登录失败" : message, Toast.LENGTH_SHORT).show();
        activity.runDelayedCheck(10);
    }
}
