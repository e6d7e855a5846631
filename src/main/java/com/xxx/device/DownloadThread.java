/*
 * Downloads a URL with HTTP GET into a file on its own thread and reports progress to an optional
 * Handler. Message 1 carries the Content-Length, message 2 the running byte total after each
 * chunk, message 3 the finished File, and message 7 any exception. A response code other than 200
 * sends no message at all. Any existing file at the path is deleted and recreated before writing.
 */
package com.xxx.device;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
    /**
     * Set only in the constructor; run copies them into locals.
     */
    public final String url;
    public final File file;
    public final Handler handler;

    public DownloadThread(String url, File file, Handler handler) {
        this.url = url;
        this.file = file;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Handler handler = this.handler;
        File file = this.file;

        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect step is limited to three seconds; no read timeout is set.
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDefaultUseCaches(false);

            conn.setRequestProperty("Charset", "UTF-8");
            // Asking for identity encoding keeps the body uncompressed, so the running totals are
            // in the same bytes as getContentLength, which is -1 when the server sends no length.
            conn.setRequestProperty("Accept-Encoding", "identity");
            if (conn.getResponseCode() == 200) {
                int length = conn.getContentLength();
                byte[] buf = new byte[4096];
                InputStream is = conn.getInputStream();
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    FileOutputStream os = new FileOutputStream(file);
                    try {
                        DeviceUtils.sendHandlerMessage(handler, 1, length);

                        int total = 0;
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            // The total is counted only when a handler exists, because nothing
                            // else uses it.
                            if (handler != null) {
                                total += len;
                                DeviceUtils.sendHandlerMessage(handler, 2, total);
                            }
                        }
                        os.flush();
                    } finally {
                        os.close();
                    }
                } finally {
                    // The nested finally blocks make sure disconnect runs even if closing the
                    // input stream throws.
                    try {
                        is.close();
                    } finally {
                        conn.disconnect();
                    }
                }

                System.out.println("file = " + file.exists());
                DeviceUtils.sendHandlerMessage(handler, 3, file);
            }
        } catch (Exception e) {
            e.getMessage();
            DeviceUtils.sendHandlerMessage(handler, 7, null);
        }
    }
}
