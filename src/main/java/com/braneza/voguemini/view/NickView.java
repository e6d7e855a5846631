/*
 * Draws a check mark as one black stroked path, 4dp wide with round caps and joins. The corners
 * are worked out again on every draw from the current width and height, inset by margin.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.crypto.AppHelper;

/**
 * 绘制√形状
 */
public class NickView extends View {

    public Paint paint;
    public int bottom;
    public int right;
    public final int margin = 6;

    public NickView(Context context) {
        super(context);
        initPaint(context);
    }

    public NickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public NickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(AppHelper.dipToPx(context, 4));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a 100x100 view, right and bottom are both 94, so the points are (6, 37.6), (31.3,
        // 88) and (94, 6).
        right = getWidth() - margin;
        bottom = getHeight() - margin;

        Path path = new Path();
        //左点
        path.moveTo((float) (margin), (float) (bottom / 5.0 * 2.0));
        //中点
        path.lineTo((float) (right / 3.0), (float) (bottom - 6));
        //右点
        path.lineTo((float) (right), (float) (margin));
        canvas.drawPath(path,paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes measuring straight to View, so the size comes only from the layout params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
