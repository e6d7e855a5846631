/*
 * Deletes stale cached ad resources on a background thread. Under the storage root, it scans each
 * directory whose name parses as an integer, other than serverlog. Every file in it that is older
 * than the adBox's cacheDays and is neither a solutionlog_ file nor a .json file is removed. After
 * a full pass the current time is saved as delrescachelast in sysdata, which gates the next run.
 * Any exception ends the pass without saving that time.
 */
package com.quabevik.main;

import android.os.AsyncTask;

import com.xxx.device.FileStorage;

import java.io.File;

final class CacheCleanTask extends AsyncTask {
    public final QuabevikBannerAd banner;

    public CacheCleanTask(QuabevikBannerAd banner) {
        this.banner = banner;
    }

    public final Object doInBackground(Object[] objects) {
        try {
            // Cleans at most once every seven days
            String lastCleanStr = FileStorage.instance.readText("sysdata", "delrescachelast");
            if (lastCleanStr != null && lastCleanStr.length() > 0) {
                long lastCleanTime;
                try {
                    lastCleanTime = Long.parseLong(lastCleanStr);
                } catch (Exception e) {
                    // An unparsable stored time counts as 0, so the age check below passes and
                    // cleaning runs.
                    lastCleanTime = 0;
                }
                // 604800000 ms is 7 × 24 × 3600 × 1000, one week; within it the task returns at
                // once without scanning.
                if (System.currentTimeMillis() - lastCleanTime < 604800000) {
                    return "";
                }
            }
            for (File child : FileStorage.instance.rootDir.listFiles()) {
                if (child.isDirectory()) {
                    String adId = child.getName();
                    if (adId.equals("serverlog")) {
                        continue;
                    } else {
                        try {
                            Integer.parseInt(adId);
                        } catch (Exception e) {
                            continue;
                        }
                        File[] cachedFiles = child.listFiles();
                        if (cachedFiles != null) {
                            for (File cachedFile : cachedFiles) {
                                String fileName = cachedFile.getName();
                                if (!fileName.startsWith("solutionlog_") && !fileName.endsWith(".json")) {
                                    long lastModified = cachedFile.lastModified();
                                    // 86400000 ms is one day, so with cacheDays 3 a file is
                                    // removed once it is more than 259200000 ms old.
                                    if (System.currentTimeMillis() - lastModified > this.banner.adBox.cacheDays * 86400000) {
                                        FileStorage.deleteRecursively(cachedFile.getPath());
                                        cachedFile.delete();
                                    }
                                }
                            }
                            continue;
                        } else {
                            continue;
                        }
                    }
                }
            }
            FileStorage.instance.saveText("sysdata", "delrescachelast", System.currentTimeMillis() + "");
        } catch (Exception e) {
        }
        return null;
    }
}
