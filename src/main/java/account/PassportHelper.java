package account;

import android.text.TextUtils;
import android.util.Log;

import com.dorlador.passport.bean.PassportBean;
import com.dorlador.passport.bean.UserBean;
import com.google.gson.Gson;

import app.passport.PassportManager;

/**
 * Parses the answers of the passport service, keeps the signed-in user, and reports failures to
 * whatever callback the request carries.
 */
public final class PassportHelper {
    private static final Gson gson = new Gson();

    private PassportHelper() {
    }

    /** Parses an answer into a UserBean (status, code, message and the user, when present). */
    public static Object parse(String json) {
        UserBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                bean = gson.fromJson(json, UserBean.class);
            } catch (Exception e) {
                Log.e("PassportHelper", "parse: " + e.getMessage());
            }
        }
        if (bean == null) {
            bean = new UserBean();
            bean.setMessage("数据解析失败");
        }
        return bean;
    }

    /** Keeps the user of a parsed answer as the signed-in user. */
    public static void save(Object passport) {
        if (passport instanceof UserBean && ((UserBean) passport).data != null) {
            PassportManager.getInstance().saveUser(((UserBean) passport).data);
        }
    }

    /** Reports a failed request to its callback. */
    public static void handleError(Object callback, Throwable throwable, int code) {
        String message = throwable == null || TextUtils.isEmpty(throwable.getMessage())
                ? "网络请求失败" : throwable.getMessage();
        Log.e("PassportHelper", "request " + code + " failed: " + message);
        if (callback instanceof callback.LoginCallback) {
            ((callback.LoginCallback) callback).onFailure(code, message);
        } else if (callback instanceof com.braneza.voguemini.utils.helper.LoginCallback) {
            ((com.braneza.voguemini.utils.helper.LoginCallback) callback).onFailure(code, message);
        } else if (callback instanceof listener.ResponseCallback) {
            ((listener.ResponseCallback) callback).onFailure(code, message);
        }
    }

}
