package account;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import api.ApiConfig;
import callback.LoginCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs in with a phone number and the token of a one-key login, and checks the sign of
 * downloaded lists.
 */
public final class AccountManager {
    private static volatile AccountManager instance;
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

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
     * Sends phone and token to the passport service; the answer (or the failure) reaches the
     * callback on the main thread.
     */
    public static void loginWithToken(String phone, String token, final LoginCallback callback) {
        FormBody body = new FormBody.Builder()
                .add("mobile", phone == null ? "" : phone)
                .add("token", token == null ? "" : token)
                .add("os", "android")
                .build();
        Request request = new Request.Builder()
                .url(ApiConfig.baseUrl + "flashlogin/authenticateMobile")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(-1, e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body() == null ? "" : response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(text);
                        } else {
                            callback.onFailure(code, text);
                        }
                    }
                });
            }
        });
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
