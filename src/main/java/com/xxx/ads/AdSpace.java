/*
 * Models one space inside an ad item: its texts, colors, padding, image and video placement with
 * portrait and landscape slices, click-tracking URLs and the linked resource. Most setters store a
 * layout value under a differently named field. setContent fills URL macros using the flags copied
 * in by AdItem2.addSpace or setPhoneState, so those have to be in place before it runs.
 */
package com.xxx.ads;

import android.content.Context;

import com.xxx.device.DeviceUtils;

/**
 * 广告位 - 承载广告的内容文本和关联资源
 */
public final class AdSpace extends AdHost {
    public int bgColor;
    public int paddingTop;
    public int paddingRight;
    public int imageWidth;
    public int paddingBottom;
    /**
     * Set by setResource; may hold any AdResource subtype, such as AdImage, AdVideo2 or AdData.
     */
    public AdResource resource;   // 关联的广告资源
    public int fontSize;
    public int gravity;
    public int viewType;
    public int imageHeight;
    public String imageUrl;
    public int flags;             // 标志位
    public String content;        // 广告内容文本
    public String description;    // 广告描述
    public int textColor;
    public String subtitle;       // 广告副标题
    public String[] texts;
    public int maxLines;
    public int alignment;
    public int count;
    public String title;          // 广告标题
    public int paddingLeft;
    public int mode;
    public boolean visible;
    public String link;
    public String iconUrl;

    public int rightOffset;       // 距右边距，<0 表示按 x 定位（marginright）
    public int bottomOffset;      // 距下边距，<0 表示按 y 定位（marginbottom）
    public int slot;              // 1=主视图 2=副视图（target）
    public String[] trackUrls;    // 点击上报地址（clicks）
    public int fitMode;           // 图片缩放方式（scaletype）
    /**
     * The alt* fields take setVideoX, setVideoY, setVideoWidth and setVideoHeight; the high*
     * fields take the h-prefixed setters.
     */
    public int altLeft;           // 竖屏切片（vx/vy/vwidth/vheight）
    public int altTop;
    public int altWidth;
    public int altHeight;
    public int highLeft;          // 横屏切片（hx/hy/hwidth/hheight）
    public int highTop;
    public int highWidth;
    public int highHeight;
    public String extra;          // 图片缓存键（md5）
    public String altExtra;       // 竖屏图片缓存键（vmd5）
    public String highExtra;      // 横屏图片缓存键（hmd5）
    public boolean clickable;     // H5 广告上是否覆盖点击层
    public int hideImage;         // 1=不加载图片（视频 trans）

    public AdSpace() {
        this.maxLines = -1;
        this.gravity = -1;
        this.alignment = -1;
        this.visible = true;
        this.mode = 0;
        this.count = 0;
    }

    /**
     * 设置内容文本，并进行宏替换
     */
    public final void setContent(int adType, String text, Context context) {
        // A null text is stored as null; otherwise the stored content is the trimmed text after
        // fillUrlMacrosWithFlags with this space's flags and the given adType.
        if (text != null) {
            text = text.trim();
            this.content = DeviceUtils.fillUrlMacros(adType, text, context);
            text = DeviceUtils.fillUrlMacrosWithFlags(context, flags, adType, text);
        }
        this.content = text;
    }

    public final void setMarginBottom(int margin) {
        this.bottomOffset = margin;
    }

    public final void setMarginRight(int margin) {
        this.rightOffset = margin;
    }

    public final void setTarget(int target) {
        this.slot = target;
    }

    public final void setClicks(String[] urls) {
        this.trackUrls = urls;
    }

    public final void setScaleType(int scaleType) {
        this.fitMode = scaleType;
    }

    public final void setVideoWidth(int width) {
        this.altWidth = width;
    }

    public final void setVideoHeight(int height) {
        this.altHeight = height;
    }

    public final void setVideoX(int x) {
        this.altLeft = x;
    }

    public final void setVideoY(int y) {
        this.altTop = y;
    }

    public final void sethWidth(int width) {
        this.highWidth = width;
    }

    public final void sethHeight(int height) {
        this.highHeight = height;
    }

    public final void sethX(int x) {
        this.highLeft = x;
    }

    public final void sethY(int y) {
        this.highTop = y;
    }

    public final void setMd5(String md5) {
        this.extra = md5;
    }

    public final void setMd5B(String md5) {
        this.altExtra = md5;
    }

    public final void setMd5P(String md5) {
        this.highExtra = md5;
    }

    /**
     * setEnabled writes clickable; there is no separate enabled field.
     */
    public final void setEnabled(boolean enabled) {
        this.clickable = enabled;
    }

    public final void setResource(AdResource resource) {
        this.resource = resource;
    }

    public final void setTrans(int trans) {
        this.hideImage = trans;
    }

    // The space keeps its own flags (which hide those of AdHost); setContent reads them.
    @Override
    public final void setPhoneState(int phoneState) {
        this.flags = phoneState;
    }

    /**
     * 设置标题文本，null时保持不变
     */
    public final void setTitle(String title) {
        if (title != null) {
            // Non-null titles are trimmed before storing.
            this.title = title.trim();
        }
    }

    /**
     * 设置副标题文本，null时保持不变
     */
    public final void setSubtitle(String text) {
        if (text != null) {
            this.subtitle = text.trim();
        }
    }

    /**
     * 设置描述文本，null时保持不变
     */
    public final void setDescription(String text) {
        if (text != null) {
            this.description = text.trim();
        }
    }

    /**
     * 设置显示模式
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置计数
     */
    public final void setCount(int count) {
        this.count = count;
    }
}
