package app.trade.mtop;

import android.text.TextUtils;

import java.util.HashMap;

import app.config2.AppConfig;
import trade.webview.ApiRequest;

/**
 * Posted by TradeRequestDispatcher: sends the filled parameter map as one trade API request
 * (GET, no login, 15 s timeout) through MtopRequestTask. A non-empty jsonParam goes along as
 * "jsonParam".
 */
public final class DispatchTask implements Runnable {
    public static final int TIMEOUT_MS = 15000;

    public final TradeRequestDispatcher dispatcher;
    public final HashMap params;
    public final FailureCallback callback;
    public final String api;
    public final ApiRequest request;
    public final String jsonParam;

    public DispatchTask(TradeRequestDispatcher dispatcher, HashMap params, FailureCallback callback, String api,
                        ApiRequest request, String jsonParam) {
        this.dispatcher = dispatcher;
        this.params = params;
        this.callback = callback;
        this.api = api;
        this.request = request;
        this.jsonParam = jsonParam;
    }

    @Override
    public void run() {
        AppConfig config = new AppConfig();
        config.value = api;
        config.active = false;
        config.paused = false;
        config.count = TIMEOUT_MS;
        HashMap map = new HashMap(params);
        if (!TextUtils.isEmpty(jsonParam)) {
            map.put("jsonParam", jsonParam);
        }
        new MtopRequestTask(config, map, callback, api).run();
    }
}
