package app.tasks;

import com.alibaba.alibclinkpartner.smartlink.data.MAtrixAppData;

import app.bridge.NetResponse;
import app.matrix.callback.AppDataCallback;
import app.netcheck.PreferenceCache;
import app.util3.CommonUtils;
import fenlario.util.SdkUtils;

/**
 * The matrix app list (the partner apps a link may open) and its fetch from the smart-link CDN.
 */
public final class MatrixAppManager {
    public static final String CONFIG_URL = "https://userlink.alicdn.com/matrix_app/android/matrix_app_config.json";

    public static volatile MAtrixAppData matrixAppData = new MAtrixAppData();

    private MatrixAppManager() {
    }

    /**
     * Fetches the list off the calling thread. A parsed list with apps becomes the current one,
     * is kept in the preference cache with its request time, and goes to the callback.
     */
    public static void requestMatrixAppList(final AppDataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetResponse response = CommonUtils.httpGet(CONFIG_URL, null);
                if (response == null || response.code != 200 || response.body == null) {
                    CommonUtils.logError("ALSLSmartLinkSDK", "requestMatrixAppList", "request failed");
                    return;
                }
                try {
                    MAtrixAppData data = SdkUtils.Companion.parseAppData(response.body);
                    if (data == null || data.appinfo == null || data.appinfo.isEmpty()) {
                        return;
                    }
                    matrixAppData = data;
                    PreferenceCache.putObject("matrix_config_data", data);
                    PreferenceCache.putValue("last_matrix_config_request_time", System.currentTimeMillis());
                    if (callback != null) {
                        callback.onAppData(data);
                    }
                } catch (Exception e) {
                    CommonUtils.logError("ALSLSmartLinkSDK", "requestMatrixAppList", "parse error: " + e);
                }
            }
        }, "matrix-app-list").start();
    }
}
