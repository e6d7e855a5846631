/*
 * Runnable that builds a NetworkRequest from a config and a parameter map and hands it to the
 * shared network adapter. The config supplies the API name, the login flag, the POST flag and the
 * timeout. The reply goes to an IndexedCallback that holds this task, so the failure callback and
 * URL stay reachable from it.
 */
package app.trade.mtop;

import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkRequest;

import app.callback.IndexedCallback;
import app.config2.AppConfig;
import app.trade.adapter.NetworkAdapter;
import app.trade.network.NetworkHolder;

import java.util.HashMap;

public final class MtopRequestTask implements Runnable {
    public final AppConfig  config;
    public final HashMap    params;
    public final FailureCallback callback;
    public final String     url;

    public MtopRequestTask(final AppConfig config, final HashMap paramsMap, final FailureCallback callback, final String url) {
        this.config = config;
        this.params = paramsMap;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void run() {
        // The caller's map is copied so the request's paramMap is a separate HashMap; a null
        // params makes putAll throw NullPointerException.
        HashMap safeParams = new HashMap();
        safeParams.putAll(params);

        HashMap map3 = safeParams;
        IndexedCallback cb = new IndexedCallback(this, 19);
        AppConfig c = this.config;

        NetworkAdapter sender = NetworkHolder.INSTANCE;

        NetworkRequest request = new NetworkRequest();
        request.apiName = c.value;
        request.apiVersion = "1.0";
        request.needLogin = c.active;
        request.needWua = false;
        request.needAuth = false;
        request.isPost = c.paused;
        request.timeOut = c.count;
        // requestType is taken from this newly built request object's hashCode, not from the
        // config.
        request.requestType = request.hashCode();
        request.paramMap = map3;

        sender.send(cb, request);
    }
}
