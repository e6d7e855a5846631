/*
 * Shows an animated image decoded as a Movie. Its bytes come from the file cache, or from the
 * network through DownloadThread when no cached file exists. In both cases they reach MovieHandler
 * as an InputStream message, and the handler decodes them and lays out the view. onDraw then loops
 * the animation by elapsed time and schedules each next frame.
 */
package com.xxx.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.xxx.device.FileStorage;
import com.xxx.util.AdUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class MovieView extends View {
    /**
     * MovieHandler reads these four fields when the decode message is handled, so values set after
     * that point are not applied to the layout.
     */
    public int leftMargin;
    public int topMargin;
    public AdBannerView listener;
    /**
     * Set and cleared by DownloadThread.
     */
    public int retryCount;
    public Movie movie;
    public long startTime;
    public int width;
    public int height;
    public final String cacheName;

    public MovieView(final Context context, final String cacheName, final String netPath,
                     final String cacheKey) {
        super(context);
        this.cacheName = cacheName;
        final Handler handler = new MovieHandler(this);
        final FileStorage storage = FileStorage.instance;
        final String fileName = FileStorage.getFileName(cacheKey);
        // The cached file is looked up under the storage root at cacheName/fileName.
        final File file = new File(storage.rootDir, cacheName + File.separator + fileName);
        // Use the cached copy if present, otherwise download it
        InputStream is = null;
        if (file.exists()) {
            InputStream fileIn = null;
            ByteArrayOutputStream os = null;
            try {
                fileIn = new FileInputStream(file);
                os = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while (-1 != (n = fileIn.read(buffer))) {
                    os.write(buffer, 0, n);
                }
                byte[] data = os.toByteArray();
                fileIn.close();
                is = new ByteArrayInputStream(data);
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            } finally {
                AdUtils.closeQuietly(os);
                AdUtils.closeQuietly(fileIn);
            }
        }
        // A read failure or out-of-memory error leaves is null, and the view then falls back to
        // downloading.
        if (is != null) {
            final Message msg = new Message();
            msg.obj = is;
            msg.arg1 = -1;
            handler.sendMessage(msg);
        } else {
            new DownloadThread(this, netPath, cacheKey, handler).start();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(0);
        if (movie != null) {
            // Stretches the movie to fill the view; a movie 200 wide in a view 400 wide is drawn
            // at scale 2.
            final float scalex = (float) getWidth() / (float) movie.width();
            final float scaley = (float) getHeight() / (float) movie.height();
            final long now = SystemClock.uptimeMillis();
            if (startTime == 0) {   // first time
                startTime = now;
            }
            int period = movie.duration();
            // A movie with zero duration gets a 100 ms period, so the modulo below never divides
            // by zero.
            if (period == 0) {
                period = 100;
            }
            // Elapsed time wraps at the period: with a period of 1000 ms and 2500 ms elapsed, the
            // frame time is 500.
            int relTime = (int) ((now - startTime) % period);
            movie.setTime(relTime);
            canvas.save();
            canvas.scale(scalex, scaley);
            movie.draw(canvas, 0, 0);
            canvas.restore();
            // Asks for another draw on the next animation frame, so the loop keeps running as long
            // as a movie is set.
            postInvalidateOnAnimation();
        }
    }
}
