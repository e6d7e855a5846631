package app.baichuan;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries one piece of trade / push configuration:
 * - the shared instance keeps the trade SDK's current config (ConfigDO) once it is known;
 * - a device report: device, app and location maps (empty values are left out);
 * - an accelerate-cache update: changed, removed and unchanged entries;
 * - a shop link to open: owner, context, url.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile ConfigDO config;

    public Map deviceInfo;
    public Map appInfo;
    public Map locationInfo;

    public ArrayList changedList;
    public ArrayList removedList;
    public ArrayList unchangedList;

    public Object owner;
    public Context context;
    public String url;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until a config has been set.
     */
    public ConfigDO getConfig() {
        return config;
    }

    public void setConfig(ConfigDO config) {
        this.config = config;
    }

    public void putDeviceInfo(String key, Object value) {
        if (deviceInfo == null) {
            deviceInfo = new HashMap();
        }
        if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
            deviceInfo.put(key, value);
        }
    }

    public void putAppInfo(String key, Object value) {
        if (appInfo == null) {
            appInfo = new HashMap();
        }
        if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
            appInfo.put(key, value);
        }
    }
}
