package app.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Scroller;

/**
 * Drives the fling of a wheel picker: the scroller computes the positions, each step's delta
 * (from lastY) goes to the listener, and the handler posts the next step; snapPending is set
 * while the wheel still has to settle on an item.
 */
public final class FlingController {
    /** Moves the wheel by the fling deltas. */
    public static class Listener {
        public final View wheel;

        public Listener(View wheel) {
            this.wheel = wheel;
        }

        public void scrollBy(int dy) {
            wheel.scrollBy(0, dy);
        }
    }

    public final Scroller scroller;
    public final Listener listener;
    public Handler handler;
    public int lastY;
    public boolean snapPending;

    public FlingController(Context context, Listener listener) {
        this.scroller = new Scroller(context);
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
