/*
 * Downloads url completely into memory on its own thread and saves the bytes under the url's last
 * segment in dir. It then unzips the result and renames it to name, sending the Boolean outcome to
 * the loader's handler. Any exception sends Boolean.FALSE, so the callback always hears back.
 */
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

    UrlDownloadThread(ResourceLoader loader, String url, String dir, String name) {
        this.loader = loader;
        this.url = url;
        this.dir = dir;
        this.name = name;
    }

    public final void run() {
        String dir = this.dir;
        String url = this.url;

        try {
            // The whole body is buffered in memory before anything is written, so peak memory
            // grows with the download size.
            InputStream in = new URL(url).openStream();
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
            String fileName = FileStorage.getFileName(url);
            FileStorage fileStorage = FileStorage.instance;

            fileStorage.saveBytes(dir, fileName, data);
            // The file name already is the last segment, and getFileName leaves it unchanged
            // inside extractAndRename.
            boolean success = fileStorage.extractAndRename(dir, fileName, this.name);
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
