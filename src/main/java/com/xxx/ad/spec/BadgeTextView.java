/*
 * Shows a TextBadgeData as a centered TextView on a rounded, solid-color GradientDrawable.
 * refresh() re-reads the data to update the text and background, and also the width when autoSize
 * is 0. The constructor builds the background and then calls refresh(), so first display and later
 * updates share one path. Colors that fail to parse fall back to white text and a gray background.
 */
package com.xxx.ad.spec;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.xxx.device.DeviceUtils;

/**
 * 自定义TextView, 功能：
 * 1 圆角纯色背景
 * 2 角标刷新
 */
public final class BadgeTextView extends TextView implements Refreshable {
    public final TextBadgeData data;

    public BadgeTextView(Context context, BadgeData data) {
        super(context);
        // The cast requires a TextBadgeData; passing a HighlightBadgeData throws
        // ClassCastException.
        this.data = (TextBadgeData) data;
        setGravity(Gravity.CENTER);
        int textColor = Color.WHITE;
        try {
            // WHITE marks the color as not yet parsed. The hex is parsed once and cached back into
            // data. If parsing fails, data keeps WHITE and the local white is used.
            if (this.data.textColor == Color.WHITE)
                this.data.textColor = Color.parseColor(this.data.textColorHex);

            textColor = this.data.textColor;
        } catch (Exception ignored) {
        }
        setTextColor(textColor);
        // setTextSize(float) takes scaled pixels; 0 falls back to 14.
        setTextSize(this.data.textSize!=0 ? this.data.textSize : 14);
        //draw container
        GradientDrawable viewBackground = new GradientDrawable();
        viewBackground.setShape(GradientDrawable.RECTANGLE);
        viewBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        viewBackground.setCornerRadius(DeviceUtils.dpToPx(context, this.data.cornerRadius));
        int color = Color.GRAY;
        try {
            color = Color.parseColor(this.data.colorHex);
        } catch (Exception e) {
        }
        viewBackground.setColor(color);
        setBackground(viewBackground);
        refresh();
    }

    /**
     * 刷新文字和背景，autoSize为0时按文本宽度设置控件宽度
     */
    @Override
    public final void refresh() {
        if (data==null)
            return;
        String value = data.getDisplayText();
        // An empty display text leaves the previous text, background and size untouched.
        if (value!=null && value.length()>0) {
            setText(value);
            Drawable drawable = getBackground();
            if (drawable instanceof GradientDrawable){
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setCornerRadius(DeviceUtils.dpToPx(getContext(), data.cornerRadius));
                int color = Color.GRAY;
                try {
                    color = Color.parseColor(data.colorHex);
                } catch (Exception e) {
                }
                ((GradientDrawable) drawable).setColor(color);
            }
            if (data.autoSize==0) {
                //这里不用预先测量view宽度，获取text文本宽度 即可
                final float widthOri = data.text!=null ? getPaint().measureText(data.text) : 0;
                final float widthTime = data.timedText!=null ? getPaint().measureText(data.timedText) : 0;
                final float widthZero = data.zeroText!=null ? getPaint().measureText(data.zeroText) : 0;
                //使用最大的text宽度作为标准
                int w = (int) (Math.max(Math.max(widthOri, widthTime), widthZero) - getPaint().measureText("##"));
                int width = w + DeviceUtils.dpToPx(getContext(), data.horizontalPadding) * 2;
                //指定为固定宽度
                if (data.fixedWidth>0)
                    width = DeviceUtils.dpToPx(getContext(), data.fixedWidth);
                setWidth(width);
                // Without a positive fixedHeight, the height is left as it was.
                if (data.fixedHeight>0)
                    setHeight(DeviceUtils.dpToPx(getContext(), data.fixedHeight));
            }

            setGravity(Gravity.CENTER);
        }
    }
}
