/*
 * Plain holder of four int values for an ad mark, all zero until their setters run.
 */
package com.xxx.util;

/**
 * 角标（admarkconfig）的边距与尺寸，单位 dp：width/height 为水平/垂直边距，left/top 为角标宽高
 */
public final class AdView {
    public int width;
    public int height;
    public int left;
    public int top;

    /**
     * Setters store values unchecked, and nothing here converts dp to pixels.
     */
    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setLeft(int left) {
        this.left = left;
    }

    public final void setTop(int top) {
        this.top = top;
    }
}
