/*
 * Prepares one resource on a background thread, either by reusing an archive already on disk or by
 * downloading it. Any extracted folder left from an earlier run is removed first. If the archive
 * file named after the url's last segment exists, it is unzipped and renamed, and the Boolean
 * outcome goes to the loader's handler. Otherwise the work passes to ResourceLoader.startDownload,
 * which reports the result itself.
 */
package com.xxx.device;

import android.os.Message;
import android.util.Log;

import java.io.File;

final class CacheCheckThread extends Thread {
    public final ResourceLoader loader;
    public final String category;
    public final String fileName;
    public final String url;

    CacheCheckThread(ResourceLoader loader, String category, String fileName, String url) {
        this.loader = loader;
        this.category = category;
        this.fileName = fileName;
        this.url = url;
    }

    public final void run() {
        String category = this.category;
        String fileName = this.fileName;
        String url = this.url;
        super.run();

        try {
            FileStorage fileStorage = FileStorage.instance;

            String filePath = fileStorage.rootDir.getAbsolutePath() + File.separator + category + File.separator + fileName;
            // The old extracted folder must go before extracting, or the rename to fileName inside
            // extractAndRename would land on an existing path.
            FileStorage.deleteRecursively(filePath);

            String archiveName = FileStorage.getFileName(url);
            boolean cached = new File(fileStorage.rootDir, category + File.separator + archiveName).exists();
            if (cached) {
                boolean result = fileStorage.extractAndRename(category, archiveName, fileName);
                Message msg = new Message();
                msg.obj = Boolean.valueOf(result);
                this.loader.handler.sendMessage(msg);
            } else {
                this.loader.startDownload(url, category, fileName);
            }
        } catch (Exception e) {
            // Any failure, including a null FileStorage.instance, still sends Boolean.FALSE so the
            // callback always hears back.
            Log.e("error", String.valueOf(e.getMessage()), e);
            Message msg = new Message();
            msg.obj = Boolean.FALSE;
            this.loader.handler.sendMessage(msg);
        }
    }

}
