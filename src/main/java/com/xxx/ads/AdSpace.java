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

    /**
     * maxLines, gravity and alignment start at -1 rather than 0, so an explicit 0 remains
     * distinguishable.
     */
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
        // flags are read during macro filling, so they should be set, as AdItem2.addSpace does,
        // before calling. A null text sets content to null.
        if (text != null) {
            text = text.trim();
            this.content = DeviceUtils.fillUrlMacros(adType, text, context);
            text = DeviceUtils.fillUrlMacrosWithFlags(context, flags, adType, text);
        }
        this.content = text;
    }

    /**
     * 设置标题文本，null时保持不变
     */
    public final void setTitle(String title) {
        if (title != null) {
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
