/*
 * Badge data for CircleProgressView, with style preset to 2 and a default arc color.
 */
package com.xxx.ad.spec;

/**
 * 高亮badge角标, 由CircleProgressView绘制
 */
public final class HighlightBadgeData extends BadgeData {
    {
        style = 2;
    }
    public int cornerRadius = 0;
    public String arcColorHex = "#ffafb4db";

}
