package com.xxx.device;

import android.os.Message;
import android.util.Log;

import java.io.File;

final class CacheCheckThread extends Thread {
    public final ResourceLoader loader;
    public final String category;
    public final String fileName;
    public final String url;

    CacheCheckThread(ResourceLoader loader2, String category2, String fileName2, String url2) {
        this.loader = loader2;
        this.category = category2;
        this.fileName = fileName2;
        this.url = url2;
    }

    public final void run() {
        String category2 = this.category;
        String fileName2 = this.fileName;
        String url2 = this.url;
        super.run();

        try {
            FileStorage fileStorage = FileStorage.instance;

            String filePath = fileStorage.rootDir.getAbsolutePath() + File.separator + category2 + File.separator + fileName2;
            FileStorage.deleteRecursively(filePath);

            String fileName3 = FileStorage.getFileName(url2);
            FileStorage fileStorage4 = FileStorage.instance;

            boolean cached = new File(fileStorage4.rootDir, category2 + File.separator + fileName3).exists();
            if (cached) {
                FileStorage fileStorage5 = FileStorage.instance;

                boolean result = fileStorage5.extractAndRename(category2, fileName3, fileName2);
                Message msg = new Message();
                msg.obj = Boolean.valueOf(result);
                this.loader.handler.sendMessage(msg);
            } else {
                this.loader.startDownload(url2, category2, fileName2);
            }
        } catch (Exception e4) {
            Log.e("error", String.valueOf(e4.getMessage()), e4);
            Message msg = new Message();
            msg.obj = Boolean.FALSE;
            this.loader.handler.sendMessage(msg);
        }
    }

}
