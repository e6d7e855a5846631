package tracker;

import android.text.TextUtils;

import com.dorlador.passport.bean.PassportBean;

import org.json.JSONObject;

import java.util.HashMap;

import account.PassportHelper;
import api.ApiRequest;
import callback.AuthCallback;
import net.HttpResult;
import player.callback.ErrorCallback;

/**
 * Result of the one-key login page. A success (code 1000) carries the operator token, which is
 * sent to the passport service; its answer, or any failure, goes to the auth callback.
 */
public final class OneKeyLoginCallback implements ErrorCallback {
    public static final int CODE_LOGIN_OK = 1000;
    public static final int REQUEST_CODE = 38;

    public final ApiRequest request;
    public final AuthCallback auth;

    public OneKeyLoginCallback(ApiRequest request, AuthCallback auth) {
        this.request = request;
        this.auth = auth;
    }

    /** The login page's outcome: its code and the result text (JSON with "token" on success). */
    public void onLoginResult(int code, String result) {
        if (code != CODE_LOGIN_OK) {
            auth.onFailure(code, TextUtils.isEmpty(result) ? "一键登录失败" : result);
            return;
        }
        String token = null;
        try {
            token = new JSONObject(result).optString("token", null);
        } catch (Exception e) {
            // handled below as a missing token
        }
        if (TextUtils.isEmpty(token)) {
            auth.onFailure(code, "认证失败，请尝试其他登陆方式");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("os", "android");
        request.post(this, null, params, REQUEST_CODE);
    }

    @Override
    public void onResult(int code, Object result) {
        Object passport = PassportHelper.parse(result == null ? null : result.toString());
        if (HttpResult.getInstance().isSuccess(code, passport)) {
            PassportHelper.save(passport);
            auth.onSuccess(((PassportBean) passport).getStatus());
        } else {
            PassportBean bean = (PassportBean) passport;
            auth.onFailure(bean.getCode(), bean.getMessage());
        }
    }

    @Override
    public void onError(Throwable error, int code) {
        auth.onFailure(code, error == null ? "网络请求失败" : error.getMessage());
    }
}
