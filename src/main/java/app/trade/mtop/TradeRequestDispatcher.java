/*
 * Checks that a trade request can be sent, writes identity and attribution fields into the
 * caller's parameter map, and queues a DispatchTask on the TaskDispatcher handler. When the
 * network is unavailable or the ApiRequest is null, it reports failure with code 0 and the given
 * type instead. Otherwise the map, callback, type, request and JSON parameter all travel together
 * into the task.
 */
package app.trade.mtop;

import android.text.TextUtils;

import app.config3.AppConfig;
import utils.PushUtils;
import app.trade.common.AppConstants;
import app.trade.common.TaskDispatcher;
import trade.webview.ApiRequest;

import java.util.HashMap;
import java.util.Objects;

public final class TradeRequestDispatcher {

    public static final TradeRequestDispatcher INSTANCE = new TradeRequestDispatcher();

    public final void dispatch(HashMap map, String type, ApiRequest request, String jsonParam, FailureCallback callback) {
        Objects.toString(map);
        Objects.toString(request);
        Objects.toString(callback);
        HashMap hashMap = map;
        String api = type;
        ApiRequest apiRequest = request;
        String salt = jsonParam;
        FailureCallback failureCallback = callback;
        String param = AppConstants.value;
        // The network check comes first, so with no connection the callback fires even when the
        // request is null; every failure path calls the callback, so it must not be null.
        if (!PushUtils.INSTANCE.isNetworkAvailable(AppConfig.application)) {
            failureCallback.onFailure(0, api);
            return;
        } else if (apiRequest == null) {
            failureCallback.onFailure(0, api);
            return;
        } else {
            // A null type is stored as an empty string under "url".
            String put = api;
            if (put == null) {
                put = "";
            }
            // These puts modify the caller's own map, so the caller sees the added keys after
            // dispatch.
            hashMap.put("url", put);
            hashMap.put("appKey", AppConfig.appSecret);
            hashMap.put("utdid", AppConfig.appKey);
            HashMap hashMap2 = hashMap;
            ApiRequest apiRequest2 = apiRequest;
            // An empty or null body or url is stored as an explicit null entry, so the subPid and
            // unionId keys are present in every dispatched map.
            if (!TextUtils.isEmpty((String) apiRequest2.body)) {
                hashMap2.put("subPid", (String) apiRequest2.body);
            } else {
                hashMap2.put("subPid", (Object) null);
            }
            if (!TextUtils.isEmpty((String) apiRequest2.url)) {
                hashMap2.put("unionId", (String) apiRequest2.url);
            } else {
                hashMap2.put("unionId", (Object) null);
            }
            hashMap2.put("pid", (String) apiRequest2.method);
            hashMap2.toString();
            TaskDispatcher.getInstance().postHandlerTask(new DispatchTask(this, hashMap2, failureCallback, api, apiRequest, salt));
        }
    }
}
