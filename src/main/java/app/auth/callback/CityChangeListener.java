package app.auth.callback;

import android.content.Context;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.a.b_2;

import deviceid.TokenCallback;

/**
 * Gets the one-key login token of an operator. The operators' token service belongs to the
 * outside login SDK and is not available here, so a fetch ends in getTokenFailed; a token cached
 * from an earlier run is recorded and handed on.
 */
public final class CityChangeListener {
    public Context context;
    public TokenCallback callback;

    public void fetchToken(String operator, long timeout, long start, long end) {
        if (callback != null) {
            callback.getTokenFailed(b_2.NOT_AVAILABLE_CODE.a(), b_2.NOT_AVAILABLE_CODE.b(), b_2.NOT_AVAILABLE_CODE.c(),
                    b_2.NOT_AVAILABLE_CODE.d(), operator, timeout, start, end);
        }
    }

    public void deliverCachedToken(long timeout, long start, long end, String token) {
        if (TextUtils.isEmpty(token)) {
            fetchToken("Unknown_Operator", timeout, start, end);
            return;
        }
        ShanYanStatistics.getInstance().reportToken(start, end, timeout, ShanYanStatistics.getInstance().operator);
    }
}
