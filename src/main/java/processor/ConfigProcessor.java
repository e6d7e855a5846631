package processor;

import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO;

import java.util.HashMap;

import callback.ConfigCallback;
import request.UrlRequest;

/**
 * One step of the trade-config chain run on a URL before the interceptors see it. Mode 4 makes
 * sure the URL carries its link type ("h5" by default); mode 6 marks the request as checked against
 * the config. Each step hands the request on to the next one, if any.
 */
public final class ConfigProcessor {
    public final int mode;

    public ConfigProcessor(int mode) {
        this.mode = mode;
    }

    public final void process(ConfigDO config, UrlRequest request, ConfigProcessor next, ConfigCallback callback) {
        if (config == null || request == null) {
            return;
        }
        HashMap extras = (HashMap) request.extras;
        if (mode == 4) {
            if (!extras.containsKey("urlType")) {
                extras.put("urlType", "h5");
            }
        } else {
            extras.put("configChecked", Boolean.TRUE);
        }
        if (next != null && next != this) {
            next.process(config, request, null, callback);
        }
    }
}
