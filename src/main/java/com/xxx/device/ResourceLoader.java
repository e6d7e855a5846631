/*
 * Starts background loads of a zipped resource and sends each Boolean outcome through handler to
 * callback. startCacheCheck reuses an archive already on disk or falls back to startDownload.
 */
package com.xxx.device;

import android.os.Handler;

public final class ResourceLoader {
    /**
     * May be null, in which case CallbackHandler drops results.
     */
    public ResultCallback callback;
    public final Handler handler = new CallbackHandler(this);

    public final void startDownload(String url, String dir, String name) {
        new UrlDownloadThread(this, url, dir, name).start();
    }

    public final void startCacheCheck(String url, String category, String filePath) {
        new CacheCheckThread(this, category, filePath, url).start();
    }
}
