/*
 * A RelativeLayout that draws a translucent filled circle growing from the last touch-down point
 * while animating is true. Each frame draws the circle, posts another invalidate and advances
 * animStep, so the animation runs for 30 frames. After that every draw fills the whole view with
 * the same paint. maxRadius and animating are read here but not set in this class.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneza.voguemini.R;

/**
 * 从触摸点扩散的波纹动画
 */

public class RipperRn extends RelativeLayout {

    public Paint paint;
    public double maxRadius;
    public int rippleCount;
    public boolean  drawn;

    public int touchX;
    public int touchY;

    public int animStep = 0;

    public boolean animating = false;


    public RipperRn(@NonNull Context context) {
        super(context);
        initPaint();
    }

    public RipperRn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RipperRn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.magazine_line_color1));
        paint.setStyle(Paint.Style.FILL);
        // Alpha is set after setColor because setColor replaces the alpha with the colour's own.
        paint.setAlpha(100);
        // A ViewGroup skips onDraw by default, so this flag is needed for the ripple to appear.
        this.setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animating) {
            // The condition holds for steps 0 to 29, and the radius is maxRadius * step / 30; with
            // maxRadius 300, step 15 draws a radius of 150.
            if (animStep * 10 < 300) {
                canvas.drawCircle(touchX, touchY, (float) (maxRadius * animStep * 10 / 300.0), paint);
                canvas.save();
                // Posting invalidate schedules the next frame. Without it the circle would stay
                // frozen at its first size.
                post(() -> invalidate());
                animStep++;
            }else{
                // No further invalidate is posted here, so the filled rectangle stays until
                // something else redraws the view.
                canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // Coordinates are local to this view and truncated to int, and only ACTION_DOWN
            // updates them.
            touchX =(int) event.getX();
            touchY =(int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
