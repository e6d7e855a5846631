package app.auth.callback;

import android.content.Context;

import app.context.ApplicationHolder;
import app.netcheck.ShanYanUtils;

import com.chuanglan.shanyan_sdk.a.b_2;

import deviceid.TokenCallback;

/**
 * Token request of the one-key login page. The operators' token service
 * belongs to the outside login SDK and is not available here, so a request ends in getTokenFailed
 * and the auth page is closed, which sends the app to its own SMS login.
 */
public final class ShanYanStatistics {
    /** The auth page that is closed when a token request has ended. */
    public interface AuthPage {
        void quitAuthActivity();
    }

    private static volatile ShanYanStatistics instance;

    public Context context;
    public TokenCallback callback;
    public AuthPage authPage;
    public String operator = "Unknown_Operator";
    public long startTime;
    public long endTime;
    public long timeoutMs;

    public static ShanYanStatistics getInstance() {
        if (instance == null) {
            synchronized (ShanYanStatistics.class) {
                if (instance == null) {
                    ShanYanStatistics s = new ShanYanStatistics();
                    s.context = ApplicationHolder.getApplication();
                    instance = s;
                }
            }
        }
        return instance;
    }

    public void startGetToken(long startTime, long startUptime) {
        this.startTime = startTime;
        this.endTime = startUptime;
        ShanYanUtils.logInfo("ProcessShanYanLogger", "startGetToken: token service not available");
        if (callback != null) {
            callback.getTokenFailed(b_2.REQUEST_TOKEN_ERROR_CODE.a(), b_2.REQUEST_TOKEN_ERROR_CODE.b(),
                    b_2.REQUEST_TOKEN_ERROR_CODE.c(), b_2.REQUEST_TOKEN_ERROR_CODE.d() + "token service not available",
                    operator, startTime, startUptime, timeoutMs);
        }
        if (authPage != null) {
            authPage.quitAuthActivity();
        }
    }

    /**
     * The times of a phone-info request: nothing reads them.
     */
    public void record(long startTime, long preTime, long endTime, String appId) {
    }

    /**
     * A token was stored: its request is recorded as a success of the given operator.
     */
    public void reportToken(long startTime, long endTime, long timeoutMs, String operator) {
        AuthTask.getInstance().submit(1000, 1000, "token ok", "", operator, 4, 0, 1,
                startTime, endTime - startTime, timeoutMs, false);
    }
}
