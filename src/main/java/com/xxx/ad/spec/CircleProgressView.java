/*
 * Draws a HighlightBadgeData as a filled circle with a pie-shaped progress arc, a smaller inner
 * disc on top, and the badge's display text centered over them. onMeasure sets the center and
 * radius. refresh() only schedules a redraw, and onDraw reads count and total each time, so
 * updating model and calling refresh() changes the picture. model must be set before the first
 * draw. textSize, strokeWidth and inset are never assigned here and stay 0 unless a caller sets
 * them.
 */
package com.xxx.ad.spec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 环形进度条Java自绘
 */
public final class CircleProgressView extends View implements Refreshable {
    public HighlightBadgeData model;
    public float textSize;
    public float radius;
    public float centerX, centerY;
    public float strokeWidth;
    public int viewWidth, viewHeight;
    public int sweepAngle;
    public int inset;

    @Override
    public final void refresh() {
        // postInvalidate may be called from any thread; the redraw happens later on the UI thread.
        postInvalidate();
    }

    public CircleProgressView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int wx = View.MeasureSpec.getSize(widthMeasureSpec);
        int hy = View.MeasureSpec.getSize(heightMeasureSpec);

        // Example: an exact 120×120 gives radius 60 and center (60, 60). Mixed modes keep the
        // previous size fields.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            radius = (wx / 2);
            centerX = wx / 2;
            centerY = hy / 2;
            viewWidth = wx;
            viewHeight = hy;
        }

        // Uses the radius left by an earlier exact measure, or 0 if there was none.
        if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
            viewWidth = (int) (radius * 2);
            viewHeight = (int) (radius * 2);
            centerX = radius;
            centerY = radius;
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        int count = model.count;
        int total = model.total;
        //draw bg
        int sweep = 100;
        // Integer math. total 10 with count 4 gives (6*100)/10 = 60, which becomes 216 degrees.
        // When count is at least total the sweep is 0. A zero count or total gives the full 360.
        if (total>0 && count>0) {
            //value = total-count
            sweep = total <= count ? 0 : (total - count) * 100 / total;
        }
        sweepAngle = (int) (sweep * 3.6);
        Paint bg = new Paint();
        bg.setAntiAlias(true);
        int colorArr = Color.GRAY;
        try {
            colorArr = Color.parseColor(model.colorHex);
        } catch (Exception e) {
        }
        bg.setColor(colorArr);
        canvas.drawCircle(centerX, centerY, radius, bg);

        //draw arc
        Paint arc = new Paint();
        int color = Color.BLUE;
        try {
            color = Color.parseColor(model.arcColorHex);
        } catch (Exception e) {
        }
        arc.setColor(color);
        arc.setAntiAlias(true);
        //从12点方向开始画扇形
        canvas.drawArc(new RectF(inset, inset, viewWidth - inset, viewHeight - inset), 270, sweepAngle, true, arc);

        //draw circle center
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        int colorCircle = Color.GRAY;
        try {
            colorCircle = Color.parseColor(model.colorHex);
        } catch (Exception e) {
        }
        circlePaint.setColor(colorCircle);
        // Drawn in the background color, the disc covers the slice's middle. Example: radius 60,
        // strokeWidth 8 and inset 2 give 50, which leaves a ring from 50 to 58.
        canvas.drawCircle(centerX, centerY, radius - strokeWidth - inset, circlePaint);

        //text, 设置画布居中
        String value = model.getDisplayText();
        int textColor = Color.WHITE;
        if (value!=null && value.length()>0) {
            Paint text = new Paint();
            text.setTextSize(textSize);
            Paint.FontMetrics fontMetrics = text.getFontMetrics();
            // Moves the baseline so the glyphs sit centered on centerY. Example: top -20 and
            // bottom 5 give 12.5-5 = 7.5.
            float heightOffset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float widthOffset = text.measureText(value);
            try {
                // Same WHITE-as-unparsed caching as BadgeTextView, shared through the model.
                if (model.textColor == Color.WHITE)
                    model.textColor = Color.parseColor(model.textColorHex);

                textColor = model.textColor;
            } catch (Exception ignored) {
            }

            text.setColor(textColor);
            canvas.drawText(value, centerX - widthOffset / 2, centerY + heightOffset, text);
        }
    }
}
