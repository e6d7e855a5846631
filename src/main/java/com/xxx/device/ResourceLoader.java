package com.xxx.device;

import android.os.Handler;

public final class ResourceLoader {
    public ResultCallback callback;
    public final Handler handler = new CallbackHandler(this);

    public final void startDownload(String url, String str, String str2) {
        new UrlDownloadThread(this, url, str, str2).start();
    }

    public final void startCacheCheck(String url, String str, String filePath) {
        new CacheCheckThread(this, str, filePath, url).start();
    }
}
