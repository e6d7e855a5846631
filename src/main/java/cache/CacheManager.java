package cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.baichuan.trade.biz.core.config.model.CodeDO;
import com.alibaba.fastjson.JSON;

import app.context.ApplicationHolder;
import trade.RequestCallback;
import trade.webview.ApiRequest;

/**
 * Cache of the trade SDK's settings (kept as JSON in preferences), and the URL builder of a
 * plain trade page (kind 1).
 */
public class CacheManager implements RequestCallback {
    private static final String PREFS = "trade_cache";
    private static volatile CacheManager instance;

    public final int kind;

    public CacheManager(int kind) {
        this.kind = kind;
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(0);
                }
            }
        }
        return instance;
    }

    /** Keeps the object, as JSON, under the key. */
    public static void save(Object value, String key) {
        Context context = ApplicationHolder.getApplication();
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value == null ? null : JSON.toJSONString(value)).apply();
    }

    /**
     * A plain page opens its own address; the configured one stands in when the request has none.
     */
    @Override
    public void buildUrl(ApiRequest request, CodeDO code) {
        String url = (String) request.method;
        if (TextUtils.isEmpty(url) && code != null) {
            url = code.getUrl();
        }
        request.method = url;
        if (code != null) {
            request.body = code.getName();
        }
    }
}
