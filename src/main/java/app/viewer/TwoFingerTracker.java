/*
 * Holds two-finger gesture state. slope() records the first two pointers' positions and returns
 * the slope of the line between them.
 */
package app.viewer;

import android.view.MotionEvent;

import com.braneza.voguemini.utils.helper.CallbackDispatcher2;

public final class TwoFingerTracker {

    public CallbackDispatcher2 dispatcher;
    public float baseScale;
    public float baseRotation;
    public float firstX;
    public float firstY;
    public float secondX;
    public float secondY;

    public float slope(MotionEvent event) {
        this.firstX = event.getX(0);
        this.firstY = event.getY(0);
        this.secondX = event.getX(1);
        this.secondY = event.getY(1);
        // The event needs at least two pointers. Equal x values make float division yield infinity
        // or NaN rather than throw.
        return (this.secondY - this.firstY) / (this.secondX - this.firstX);
    }
}
