/*
 * Animates a PhotoView's gestures as a Runnable that reposts itself on the view for every frame.
 * Separate scrollers drive scale, fling, pan and rotation, and all of them share one interpolator.
 * run() advances each active scroller, writes the values into the view's scale, translation and
 * rotation fields, and rebuilds the view's matrix through applyMatrix(). Once no scroller is
 * moving, it clears running, shifts the image so that its edges leave no gap inside the view, and
 * invalidates. stop() removes queued frames and aborts the scrollers.
 */
package app.viewer;

import android.content.Context;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.braneza.voguemini.view.transferee.view.image.PhotoView;

public final class PhotoFlinger implements Runnable
{
    public final PhotoView photoView;
    /**
     * All five scrollers are built with this one instance, whose delegate is a decelerate curve.
     */
    public final DelegatingInterpolator interpolator;
    public final OverScroller flingScroller;
    public final Scroller scaleScroller;
    public final OverScroller panScroller;
    public final Scroller rotateScroller;
    public final Scroller pendingScroller;
    public final RectF tmpRect;
    /**
     * run() applies only the change since this stored position, so it has to equal the fling's
     * start before a new fling begins. Otherwise the first frame jumps by the stale difference.
     */
    public int lastFlingX;
    public int lastFlingY;
    public int lastPanX;
    public int lastPanY;
    /**
     * run() reposts itself only while this is true, and both stop() and a finished run clear it.
     */
    public boolean running;
    public int mode;

    public PhotoFlinger(PhotoView view)
    {
        photoView = view;
        tmpRect = new RectF();
        interpolator = new DelegatingInterpolator();
        interpolator.delegate = new DecelerateInterpolator();
        mode = 0;
        Context context = view.getContext();
        flingScroller = new OverScroller(context, interpolator);
        scaleScroller = new Scroller(context, interpolator);
        panScroller = new OverScroller(context, interpolator);
        pendingScroller = new Scroller(context, interpolator);
        rotateScroller = new Scroller(context, interpolator);

    }

    /**
     * animMatrix is rebuilt from identity each time, so the order of the calls defines the
     * transform. The steps move baseRect's corner to the origin, then to centerPoint, subtract the
     * offset, rotate about centerPoint, scale about focusPoint and finally translate. Rotation and
     * scale depend on where the image sits, so reordering changes the result.
     */
    public void applyMatrix()
    {

        photoView.animMatrix.reset();

        this.photoView.animMatrix.postTranslate(-this.photoView.baseRect.left, -this.photoView.baseRect.top);

        this.photoView.animMatrix.postTranslate(this.photoView.centerPoint.x, this.photoView.centerPoint.y);

        this.photoView.animMatrix.postTranslate(-this.photoView.offsetX, -this.photoView.offsetY);

        this.photoView.animMatrix.postRotate(this.photoView.rotation, this.photoView.centerPoint.x, this.photoView.centerPoint.y);

        this.photoView.animMatrix.postScale(this.photoView.scale, this.photoView.scale, this.photoView.focusPoint.x, this.photoView.focusPoint.y);

        this.photoView.animMatrix.postTranslate(this.photoView.translateX, this.photoView.translateY);

        this.photoView.applyMatrix();
    }

    public void stop()
    {
        // Drops any queued frame so that run() does not fire after stopping.
        this.photoView.removeCallbacks(this);

        this.flingScroller.abortAnimation();
        this.scaleScroller.abortAnimation();
        this.panScroller.abortAnimation();
        this.rotateScroller.abortAnimation();

        this.running = false;
    }

    /**
     * The scale rides on the scroller's integer X axis times 10000 to keep four decimals. For
     * example, ratio 1.0 to end 2.5 scrolls from 10000 by 15000, and run() divides getCurrX() by
     * 10000 to read 1.0 through 2.5 back.
     */
    public void animateScale(float ratio, float end)
    {
        this.scaleScroller.startScroll(((int)(ratio * 10000)), 0, ((int)((end - ratio) * 10000)), 0, this.photoView.animDuration);
    }

    @Override
    public void run()
    {
        // true while no scroller is still animating
        boolean iface = true;
        boolean handle = false;

        if (this.scaleScroller.computeScrollOffset())
        {
            this.photoView.scale = this.scaleScroller.getCurrX() / 10000.0f;
            iface = false;
        }

        if (this.flingScroller.computeScrollOffset())
        {
            // Only the step since the last frame is added, so the fling stacks with other
            // translation changes. For example, a previous X of 100 and a current X of 130 add 30
            // to translateX.
            int lastFlingX = this.flingScroller.getCurrX() - this.lastFlingX;
            int lastFlingY = this.flingScroller.getCurrY() - this.lastFlingY;
            this.photoView.translateX = ((int) (this.photoView.translateX + lastFlingX));
            this.photoView.translateY = ((int) (this.photoView.translateY + lastFlingY));
            this.lastFlingX = this.flingScroller.getCurrX();
            this.lastFlingY = this.flingScroller.getCurrY();
            iface = false;
        }

        if (this.panScroller.computeScrollOffset())
        {
            // The pan uses the same delta scheme as the fling, with its own last position.
            int lastPanX = this.panScroller.getCurrX() - this.lastPanX;
            int lastPanY = this.panScroller.getCurrY() - this.lastPanY;
            this.lastPanX = this.panScroller.getCurrX();
            this.lastPanY = this.panScroller.getCurrY();
            this.photoView.translateX = ((int) (this.photoView.translateX + lastPanX));
            this.photoView.translateY = ((int) (this.photoView.translateY + lastPanY));
            iface = false;
        }

        if (this.rotateScroller.computeScrollOffset())
        {
            // Rotation takes the scroller's absolute X, not a delta.
            this.photoView.rotation = this.rotateScroller.getCurrX();
            iface = false;
        }


        if (this.pendingScroller.computeScrollOffset() || (this.photoView.pendingInfo != null))
        {

            this.pendingScroller.getCurrX();
            this.pendingScroller.getCurrY();
            float value = this.photoView.displayRect.left;
            throw new NullPointerException();
        }

        // While any scroller moved this frame, the matrix is applied and the next frame posted.
        // Otherwise the animation ends and the edges are settled.
        if (!iface)
        {
            applyMatrix();

            if (this.running)
            {
                this.photoView.post(this);
            }
        }
        else
        {
            this.running = false;

            // A gap on the left (left > 0) shifts the image left by that amount. Otherwise a gap
            // on the right shifts it right to meet the view's width. For example, a left of 20
            // subtracts 20 from translateX, and a right of 980 in a 1080-wide view adds 100.
            if (this.photoView.canScrollX)
            {

                RectF rect = this.photoView.displayRect;
                float left = rect.left;
                if (0.0F < left)
                {
                    this.photoView.translateX = ((int) (this.photoView.translateX - left));
                }
                else if (rect.right < this.photoView.viewRect.width())
                {
                    int offset = (int) (this.photoView.viewRect.width() - this.photoView.displayRect.right);
                    this.photoView.translateX = (this.photoView.translateX + offset);
                }
                // handle is set whenever an axis can scroll, even when no shift was needed, so the
                // matrix is reapplied.
                handle = true;
            }

            if (this.photoView.canScrollY)
            {
                RectF rect = this.photoView.displayRect;
                float top = rect.top;
                if (0.0F < top)
                {
                    this.photoView.translateY = ((int) (this.photoView.translateY - top));
                }
                else if (rect.bottom < this.photoView.viewRect.height())
                {
                    int offset = (int) (this.photoView.viewRect.height() - this.photoView.displayRect.bottom);
                    this.photoView.translateY = (this.photoView.translateY + offset);
                }
                handle = true;
            }

            if (handle)
            {
                applyMatrix();
            }

            // The view is invalidated whether or not a snap happened, so the final frame is drawn.
            this.photoView.invalidate();
        }


    }
}
