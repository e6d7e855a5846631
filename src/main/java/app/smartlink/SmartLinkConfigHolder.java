package app.smartlink;

import com.alibaba.alibclinkpartner.smartlink.data.SmartLinkData;

import org.json.JSONObject;

import app.bridge.NetResponse;
import app.util.CommonUtils;

/**
 * In-memory smart-link config: the rule data and the version of the app config that goes with
 * it. requestConfig fetches the config named by a key from the smart-link CDN folder and hands it
 * to CommonUtils.updateSmartLinkConfig.
 */
public final class SmartLinkConfigHolder {
    public static final String CONFIG_BASE = "https://userlink.alicdn.com/smart_link/android/";

    /** Version of the app config in use. */
    public static final class AppConfigData {
        public volatile String version;
    }

    public static volatile SmartLinkData smartLinkData = new SmartLinkData();
    public static final AppConfigData appConfig = new AppConfigData();

    private SmartLinkConfigHolder() {
    }

    /** Fetches CONFIG_BASE + key + ".json" off the calling thread. */
    public static void requestConfig(final String key) {
        if (key == null || key.length() == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetResponse response = app.util3.CommonUtils.httpGet(CONFIG_BASE + key + ".json", null);
                if (response == null || response.code != 200 || response.body == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.body);
                    SmartLinkData data = new SmartLinkData();
                    data.version = json.optString("version");
                    data.validtime = json.optString("validtime");
                    data.appConfigVersion = json.optString("appConfigVersion");
                    CommonUtils.Companion.updateSmartLinkConfig(data);
                } catch (Exception e) {
                    app.util3.CommonUtils.logDebug("ALSLConfigration", "requestSmartLinkData", "parse error: " + e);
                }
            }
        }, "smart-link-config").start();
    }

    /**
     * Takes the app config of the data's appConfigVersion as current, then runs callback when it
     * is a Runnable.
     */
    public static void requestAppConfig(Object callback) {
        SmartLinkData data = smartLinkData;
        appConfig.version = data == null ? null : data.appConfigVersion;
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }
}
