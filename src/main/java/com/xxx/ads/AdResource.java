/*
 * Base of ad-space resources: a download address, a cache file name set through setMd5, and a
 * background colour parsed when set.
 */
package com.xxx.ads;

import android.graphics.Color;

/**
 * 广告位资源的基类（H5包、图片、视频、文字）：下载地址、缓存文件名和背景色
 */
public abstract class AdResource {
    public String url;            // 下载地址
    public String fileName;       // 缓存文件名（md5）
    public String bgColor;
    public int backgroundColor;

    public void setMd5(String md5) {
        this.fileName = md5;
    }

    public void setBgColor(String color) {
        this.bgColor = color;
        try {
            // Null or unparsable text ends in the catch and gives transparent, while bgColor still
            // keeps the raw text.
            this.backgroundColor = Color.parseColor(color.trim());
        } catch (Exception e) {
            this.backgroundColor = Color.TRANSPARENT;
        }
    }
}
