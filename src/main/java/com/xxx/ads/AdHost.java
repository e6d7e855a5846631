package com.xxx.ads;

import android.graphics.Color;

/**
 * 广告池、广告项和广告位共用的布局属性：屏幕尺寸、宏标志位（phonestate）和背景色
 */
public class AdHost extends AdBase {
    public int screenWidth;
    public int screenHeight;
    public int flags;             // 标志位（phonestate），宏替换时使用
    public String bgColor;        // 背景色原文，如 "#ffffff"
    public int backgroundColor;   // 解析后的背景色，无法解析时为透明

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setPhoneState(int phoneState) {
        this.flags = phoneState;
    }

    public int getPhoneState() {
        return flags;
    }

    /**
     * Keeps the text and parses it as "#RRGGBB" or "#AARRGGBB"; a missing or bad value gives
     * transparent.
     */
    public void setBgColor(String color) {
        this.bgColor = color;
        try {
            this.backgroundColor = Color.parseColor(color.trim());
        } catch (Exception e) {
            this.backgroundColor = Color.TRANSPARENT;
        }
    }

    public String getBgColor() {
        return bgColor;
    }
}
