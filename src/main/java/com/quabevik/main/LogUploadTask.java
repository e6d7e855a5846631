/*
 * Uploads a log to the adBox's logServerUrl on a background thread. For logType 1 the text comes
 * from the serverlog/log file, otherwise from the first execute argument. The text is trimmed, and
 * when it is nonempty and a server URL is set it is posted with the banner's commonParams appended
 * as a query string. The response is returned, and an empty string in every other case. After a
 * response containing OK, only logType 1 deletes the stored log file.
 */
package com.quabevik.main;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.xxx.device.FileStorage;
import com.xxx.util.AdUtils;

final class LogUploadTask extends AsyncTask {
    public final QuabevikBannerAd banner;
    public final int logType;

    public LogUploadTask(QuabevikBannerAd banner, int logType) {
        this.banner = banner;
        this.logType = logType;
    }

    public final Object doInBackground(Object[] params) {
        String[] fileLog = (String[]) params;
        try {
            String log;
            if (this.logType == 1) {
                log = FileStorage.instance.readText("serverlog", "log");
            } else {
                log = fileLog[0];
            }

            log = log.trim();
            if (log != null) {
                if (log.length() > 0) {
                    if (!TextUtils.isEmpty(this.banner.adBox.logServerUrl)) {
                        String url = this.banner.adBox.logServerUrl + AdUtils.buildQueryString(this.banner.commonParams);
                        int[] iArr = QuabevikBannerAd.bannerSizeTypes;
                        Log.i("SendLogToServer", "success");
                        return AdUtils.postRequest(url, log);
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public final void onPostExecute(Object result) {
        String response = (String) result;
        try {
            if (response.contains("OK") && 1 == this.logType) {
                FileStorage storage = FileStorage.instance;
                if (storage != null) {
                    storage.deleteFile("serverlog", "log");
                }
            }
        } catch (Exception e) {
        }
    }
}
