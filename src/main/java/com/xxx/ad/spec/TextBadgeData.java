/*
 * Badge data for BadgeTextView, with style preset to 1 and auto-width off by default.
 */
package com.xxx.ad.spec;

/**
 * text角标，采用TextView实现
 */
public final class TextBadgeData extends BadgeData {
    {
        style = 1;
    }

    /**
     * 为0时按文本宽度计算控件宽度(2*horizontalPadding+文本宽度)
     */
    public int autoSize = 1;
    /**
     * 圆角半径,dp
     */
    public int cornerRadius;

}
