package request;

import android.text.TextUtils;

import com.dorlador.passport.bean.User;
import com.dorlador.passport.bean.UserBean;

import java.util.Map;

import account.PassportHelper;
import api.ApiRequest;
import login.LoginView;
import player.callback.ErrorCallback;

/**
 * Base of the passport requests: the URL it goes to, sending the form fields there, and the
 * parsing of the passport answers.
 */
public class BaseRequest {
    public String url;

    /**
     * Posts the params to url; the answer (raw text, or parsed into the bean class when one is
     * given) or the failure goes to the callback under the request code.
     */
    public void execute(ErrorCallback callback, Class beanClass, Map params, int requestCode) {
        ApiRequest request = new ApiRequest();
        request.url = url;
        request.post(callback, beanClass, params, requestCode);
    }

    /** Parses a passport answer (a UserBean: status, code, message and user). */
    public static Object parse(String json) {
        return PassportHelper.parse(json);
    }

    /** The user carried by a parsed answer, or null. */
    public static User getUser(Object response) {
        return response instanceof UserBean ? ((UserBean) response).data : null;
    }

    /** Reports a failed request to the login screen. */
    public static void handleError(LoginView view, Throwable throwable, int errorType) {
        if (view == null) {
            return;
        }
        String message = throwable == null || TextUtils.isEmpty(throwable.getMessage())
                ? "网络请求失败" : throwable.getMessage();
        view.onFailure(errorType, message);
    }
}
