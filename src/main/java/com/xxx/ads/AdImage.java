/*
 * Holds an image resource's source, format and size, plus its expand/collapse settings: animation
 * length, auto-expand delay, and the expanded and collapsed image addresses with the collapsed
 * cache key.
 */
package com.xxx.ads;

/**
 * 图片资源
 */
public final class AdImage extends AdResource {
    public String url;
    public String format;
    public int width;
    public int height;
    public String altText;
    public int animationDuration;  // 展开/收起动画时长(毫秒)（d）
    public int refreshInterval;    // >0 时完全可见后自动展开，并在该秒数后收起（r）
    public String expandedUrl;     // 展开后的图片地址（src）
    public String imageName;       // 收起时的图片地址（广告位图片）
    public String imageExtra;      // 收起时的图片缓存键

    public final void setDuration(int duration) {
        this.animationDuration = duration;
    }

    public final void setRepeat(int seconds) {
        this.refreshInterval = seconds;
    }

    public final void setSrc(String src) {
        this.expandedUrl = src;
    }
}
