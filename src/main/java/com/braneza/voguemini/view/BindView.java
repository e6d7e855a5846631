/*
 * Draws a round selector: a stroked ring inset by the stroke width, plus a filled centre dot while
 * touched is true. Both use the same color and the same Paint, whose style is switched between
 * stroke and fill on each draw.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.braneza.voguemini.R;

import app.crypto.AppHelper;

/**
 * 绑定
 * */
public class BindView extends View {

    public Paint paint;
    public int strokeWidth ;
    public boolean touched;
    public BindView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        // One dip converted to pixels for the current display.
        strokeWidth = AppHelper.dipToPx(getContext(), 1.0F);
    }

    /**
     * Half of the shorter side less two stroke widths, so the ring stays inside the view; e.g.
     * 40x30 with a 3px stroke gives (30-6)/2 = 12, and the dot radius is then 6.
     */
    public int getR(){
        return getWidth()>getHeight()?(getHeight()-strokeWidth*2)/2:(getWidth()-strokeWidth*2)/2;
    }

    public int getSmallR(){
        return getR()/2;
    }

    public boolean getTouchState(){
        return touched;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画圆
        paint.setColor(getResources().getColor(R.color.magazine_color3));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(getWidth()/2,getHeight()/2,getR(),paint);
        //画点
        if(touched){
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth()/2,getHeight()/2,getSmallR(),paint);
        }

    }

    public BindView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
