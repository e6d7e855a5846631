/*
 * Downloads the bytes at netPath on a background thread and saves them to the file cache under the
 * view's cacheName and this cacheKey. It then posts a ByteArrayInputStream over the same bytes to
 * the MovieView's handler, so the movie is decoded on that handler's thread. The retry counter
 * lives on the MovieView and is shared with it.
 */
package com.xxx.banner;

import android.os.Handler;
import android.os.Message;

import com.xxx.device.FileStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

final class DownloadThread extends Thread {
    private final MovieView movieView;
    private final String netPath;
    private final String cacheKey;
    private final Handler handler;

    DownloadThread(MovieView movieView, String netPath, String cacheKey, Handler handler) {
        this.movieView = movieView;
        this.netPath = netPath;
        this.cacheKey = cacheKey;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            movieView.retryCount = 3;
            while (movieView.retryCount > 0) {
                final URL url = new URL(netPath);
                // The whole response body is buffered in memory before anything is saved or
                // posted.
                final InputStream is = url.openStream();
                final ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n = 0;
                try {
                    while (-1 != (n = is.read(buffer))) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    is.close();
                }
                byte[] data = os.toByteArray();
                final ByteArrayInputStream stream = new ByteArrayInputStream(data);
                stream.toString();
                if (data != null)
                    FileStorage.instance.saveBytes(movieView.cacheName, cacheKey, data);
                // Zeroing the shared counter ends the loop after the first completed download; an
                // exception instead leaves run through the outer catch.
                movieView.retryCount = 0;
                final Message msg = new Message();
                // The payload is the stream, not the byte array, because MovieHandler casts
                // msg.obj to InputStream.
                msg.obj = stream;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
