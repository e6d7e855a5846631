package com.xxx.ads;

/**
 * 图片资源
 */
public final class AdImage extends AdResource {
    /**
     * Plain holder with no defaults; width and height start at 0.
     */
    public String url;
    public String format;
    public int width;
    public int height;
    public String altText;
}
