/*
 * Holds a layout element's position and size as public int fields, each zero until its plain
 * setter stores a value.
 */
package com.xxx.ads;

/**
 * 带位置和尺寸的布局元素（广告位、广告项、广告池共用）
 */
public class AdBase {
    public int x;
    public int y;
    public int width;
    public int height;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
