package trade;

import com.alibaba.baichuan.trade.biz.core.config.model.CodeDO;

import trade.webview.ApiRequest;

/**
 * Fills a trade request's URL from the configured page code.
 */
public interface RequestCallback {
    void buildUrl(ApiRequest request, CodeDO code);
}
