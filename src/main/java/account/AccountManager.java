package account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.passport.PassportApi;
import callback.LoginCallback;
import config.AppConfig;
import listener.ResponseCallback;

/**
 * Asks for the login code of a phone number with the token of the slider page, and checks the
 * sign of downloaded lists.
 */
public final class AccountManager {
    private static volatile AccountManager instance;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the passport service to text a login code to phone, with the slider page's token as
     * proof; the code's token (or the failure) reaches the callback on the main thread.
     */
    public static void loginWithToken(String phone, String token, final LoginCallback callback) {
        HashMap params = new HashMap();
        params.put("mobile", phone == null ? "" : phone);
        params.put("sendType", "login");
        params.put("smsKey", AnalyticsTracker.hash(phone + "loginYOUR_SMS_SALT").toLowerCase());
        params.put("app", AppConfig.smsAppId);
        params.put("cvp", token == null ? "" : token);
        PassportApi.request(39, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(String.valueOf(result));
                }
            }

            @Override
            public void onFailure(Object code, String message) {
                if (callback != null) {
                    callback.onFailure(code instanceof Integer ? (Integer) code : -1, message);
                }
            }
        }, null);
    }

    /**
     * Sign of a downloaded list: MD5 (lower-case hex) of its "urls" part as sent. Empty when the
     * body is not such a list.
     */
    public static String computeSign(String body) {
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        try {
            JSONObject object = JSON.parseObject(body);
            Object urls = object == null ? null : object.get("urls");
            if (urls == null) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(JSON.toJSONString(urls).getBytes("UTF-8"));
            String hex = new BigInteger(1, hash).toString(16);
            while (hex.length() < 32) {
                hex = "0" + hex;
            }
            return hex;
        } catch (Exception e) {
            return "";
        }
    }
}
