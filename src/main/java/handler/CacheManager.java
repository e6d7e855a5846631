package handler;

import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO;

import java.util.HashMap;

import trade.FailureCallback;
import trade.RequestCallback;
import trade.webview.ApiRequest;

/**
 * Last step of the chain that routes a trade URL: what no earlier step took opens as a plain
 * web page (type "h5"); a request without an address fails with 1600.
 */
public class CacheManager {
    public final int kind;

    public CacheManager(int kind) {
        this.kind = kind;
    }

    public void handle(ConfigDO config, ApiRequest request, RequestCallback requestCallback, FailureCallback failureCallback) {
        String url = (String) request.method;
        if (url == null || url.length() == 0) {
            failureCallback.onFailure(1600);
            return;
        }
        if (request.tag instanceof HashMap && !((HashMap) request.tag).containsKey("urlType")) {
            ((HashMap) request.tag).put("urlType", "h5");
        }
    }
}
