package app.auth.callback;

import android.content.Context;

import app.context.ApplicationHolder;
import app.netcheck.ShanYanUtils;

import com.chuanglan.shanyan_sdk.a.b_2;
import com.chuanglan.shanyan_sdk.listener.AuthCallbacks;

/**
 * The one-key login's authentication run: the page's listener, the login callbacks and the
 * app's keys. The operators' gateways and the login service belong to the outside login SDK and
 * are not available here, so every run ends in authFailed with NOT_AVAILABLE_CODE, which sends
 * the app to its own SMS login.
 */
public final class AdHost {
    /** Told the result of exchanging an operator token for a login. */
    public interface LoginCallbacks {
        void authFailed(int type, int code, String result, String desc, int subType, String operator,
                        String appId, String appKey, String appSecret);
    }

    private static volatile AdHost instance;

    public Context context;
    public AuthCallbacks listener;
    public LoginCallbacks deviceInfo;
    public String operator = "Unknown_Operator";
    public String authType = "";
    public String appId = "";
    public String appKey = "";
    public String appSecret = "";

    public static AdHost getInstance() {
        if (instance == null) {
            synchronized (AdHost.class) {
                if (instance == null) {
                    AdHost host = new AdHost();
                    host.context = ApplicationHolder.getApplication();
                    instance = host;
                }
            }
        }
        return instance;
    }

    public void startAuth(long timeout, long start, long end) {
        ShanYanUtils.logInfo("ProcessShanYanLogger", "startAuth: gateway not available");
        if (listener != null) {
            listener.authFailed(b_2.NOT_AVAILABLE_CODE.a(), b_2.NOT_AVAILABLE_CODE.b(), b_2.NOT_AVAILABLE_CODE.c(),
                    b_2.NOT_AVAILABLE_CODE.d(), 11, operator, timeout, start, end);
        }
    }

    /**
     * The token can't be exchanged, since the login service is not available.
     */
    public static void login(AdHost host, String operator, String token, String gwAuth, String authType,
                             String appId, String appKey, String appSecret) {
        host.operator = operator;
        host.authType = authType;
        if (host.deviceInfo != null) {
            host.deviceInfo.authFailed(b_2.NOT_AVAILABLE_CODE.a(), b_2.NOT_AVAILABLE_CODE.b(), b_2.NOT_AVAILABLE_CODE.c(),
                    b_2.NOT_AVAILABLE_CODE.d(), 11, operator, appId, appKey, appSecret);
        } else if (host.listener != null) {
            host.listener.authFailed(b_2.NOT_AVAILABLE_CODE.a(), b_2.NOT_AVAILABLE_CODE.b(), b_2.NOT_AVAILABLE_CODE.c(),
                    b_2.NOT_AVAILABLE_CODE.d(), 11, operator, 0L, 0L, 0L);
        }
    }

    /**
     * An operator's access code goes the same way as a token.
     */
    public static void handleAccessCode(AdHost host, String operator, String accessCode, String gwAuth, String requestId,
                                        long startTime, long timeoutMs, long deadline) {
        login(host, operator, accessCode, gwAuth, host.authType, host.appId, host.appKey, host.appSecret);
    }
}
