package com.xxx.device;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

final class UrlDownloadThread extends Thread {
    public final ResourceLoader loader;
    public final String url;
    public final String dir;
    public final String name;

    UrlDownloadThread(ResourceLoader loader2, String url2, String str, String str2) {
        this.loader = loader2;
        this.url = url2;
        this.dir = str;
        this.name = str2;
    }

    public final void run() {
        String dir2 = this.dir;
        String url2 = this.url;

        try {
            InputStream in = new URL(url2).openStream();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int length;
            try {
                while ((length = in.read(buf)) != -1) {
                    bout.write(buf, 0, length);
                }
            } finally {
                in.close();
            }
            byte[] data = bout.toByteArray();
            String fileName = FileStorage.getFileName(url2);
            FileStorage fileStorage = FileStorage.instance;

            fileStorage.saveBytes(dir2, fileName, data);
            FileStorage fileStorage2 = FileStorage.instance;

            boolean success = fileStorage2.extractAndRename(dir2, fileName, this.name);
            Message msg = new Message();
            msg.obj = Boolean.valueOf(success);
            this.loader.handler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = new Message();
            msg.obj = Boolean.FALSE;
            this.loader.handler.sendMessage(msg);
        }
    }
}
