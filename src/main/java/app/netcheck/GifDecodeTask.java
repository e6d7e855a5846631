package app.netcheck;

import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.parcel.AsyncTask2;

/**
 * Plays a GIF on a view frame by frame: each step moves the movie on to the current time and
 * redraws the view; AsyncTask2 kind 9 posts the next step while a decoder is set.
 */
public final class GifDecodeTask {
    public Movie decoder;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable frameRunnable = new AsyncTask2(this, 9);
    public final View view;
    public long startTime;

    public GifDecodeTask(View view, Movie decoder) {
        this.view = view;
        this.decoder = decoder;
    }

    /** Sets the movie time for now (looping over its duration) and invalidates the view. */
    public static void decodeFrame(GifDecodeTask task) {
        Movie movie = task.decoder;
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (task.startTime == 0) {
            task.startTime = now;
        }
        int duration = movie.duration();
        if (duration <= 0) {
            duration = 1000;
        }
        movie.setTime((int) ((now - task.startTime) % duration));
        if (task.view != null) {
            task.view.invalidate();
        }
    }
}
