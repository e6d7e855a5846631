/*
 * Decodes an animated image from the InputStream that MovieView or DownloadThread posts, and
 * stores it in the view's movie field. On a successful decode it applies the view's stored width,
 * height and left/top margins as FrameLayout parameters and notifies the listener. The closing
 * invalidate starts onDraw's frame loop.
 */
package com.xxx.banner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import java.io.InputStream;

final class MovieHandler extends Handler {
    private final MovieView movieView;

    MovieHandler(MovieView movieView) {
        this.movieView = movieView;
    }

    @Override
    public void handleMessage(Message msg) {
        final InputStream is = (InputStream) msg.obj;
        // Drawing a Movie is generally not supported on hardware-accelerated canvases, so the view
        // switches to a software layer first.
        movieView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        movieView.movie = Movie.decodeStream(is);
        try {
            if (movieView.movie != null) {
                movieView.movie.duration();
                new Canvas();
                Bitmap.createBitmap(movieView.movie.width(), movieView.movie.height(), Bitmap.Config.ARGB_8888);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(movieView.width, movieView.height);
                fl.setMargins(movieView.leftMargin, movieView.topMargin, 0, 0);
                movieView.setLayoutParams(fl);
                if (movieView.listener != null) movieView.listener.onResult(null);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        movieView.invalidate();
    }
}
