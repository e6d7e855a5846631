/*
 * Models one ad item inside a group: its display window, weight, timing, badge, transition and
 * tracking settings, and the spaces it owns. Most setters only store a layout value under a field
 * of another name. setTexts and addSpace also read flags and adType, so setPhoneState and
 * setIdEncode have to run before them for those values to take effect. setStartTime and setEndTime
 * turn date strings into epoch milliseconds that AdGroup.isItemValid compares with the clock.
 */
package com.xxx.ads;

import android.content.Context;

import com.xxx.device.DeviceUtils;
import com.xxx.util.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 广告项 - 属于一个广告分组，包含若干广告位
 */
public final class AdItem2 extends AdHost {
    public int height;
    public int priority;
    public int sequence;
    public int cursor;
    /**
     * AdGroup.nextItem returns the first item whose id matches a shuffled entry, so a duplicate id
     * within a group hides the later item.
     */
    public int id;              // 资源ID
    public String deepLink;
    public String landingPage;
    public int adUtils;
    public AdView adView;
    public AdView logoRect;      // 角标(admarkconfig)位置与尺寸

    public int duration;
    public int status;
    public int flags;           // 标志位
    public int retryCount;
    public int version;
    public long startTime;      // 开始时间

    public long endTime;        // 结束时间
    public AdGroup group;       // 所属广告组
    public int width;
    public int adType;           // 广告类型
    /**
     * Number of times the id is repeated in AdGroup.nextItem's shuffled list, and the item's share
     * in AdPool.buildShuffledOrder.
     */
    public int weight;           // 权重
    /**
     * 1 limits display to the start/end window, 2 always shows, anything else follows
     * AdGroup.ignoreTime.
     */
    public int timeType;         // 时间类型
    public ArrayList spaces;     // 广告位列表
    public String name;
    public String url;
    public String tag;
    public String[] texts;       // 宏替换后的文本数组

    public int clickCount;
    public int impressionCount;
    public String extra;
    public String actionUrl;

    public String pmd5;          // H5压缩包的目录名（md5）
    public String zipUrl;        // H5压缩包地址（packageurl）
    public String logoUrl;       // 角标图片地址（admarkurl）
    public int logoAlign;        // 角标位置：0左上 1右上 2左下 3右下（admarkgravity）
    public int edgeMargin;       // 角标/关闭按钮的边距dp（admarkvoffset）
    public int transitionIn;     // 切入动画类型
    public int transitionOut;    // 切入动画方向
    public int showBadge;        // 1=显示倒计时角标（countdown）
    public String badgeText;     // 角标样式JSON（countdowninfo）
    public int badgeTextColor;   // 角标文字颜色（timecolor）
    public int closeBtn;         // 跳过时间设置（closebtn），-1=无
    public String showUrl;       // 曝光上报地址（track）
    public int currentDay;       // cday
    public int showReportMode;   // 0=加载时上报曝光，1=切换时上报（logstart）
    public int openMode;         // 1=点击视频时全屏播放（videofullplay）
    public String extInfo;       // 扩展信息
    public String videoLoading;  // 视频加载中显示的文字
    public int clickMode;        // 视频的播放方式，AdBannerView 交给 AdVideo2.playMode

    public AdItem2() {
        this.clickCount = 0;
        this.impressionCount = 0;
        this.retryCount = 0;
        this.priority = 2;
        this.sequence = 0;
        this.status = 0;
        this.cursor = -1;
    }

    public final void setPmd5(String pmd5) {
        this.pmd5 = pmd5;
    }

    public final void setPackageUrl(String url) {
        this.zipUrl = url;
    }

    public final void setAdMarkUrl(String url) {
        this.logoUrl = url;
    }

    public final void setAdMarkGravity(int gravity) {
        this.logoAlign = gravity;
    }

    public final void setAdMarkVOffset(int offset) {
        this.edgeMargin = offset;
    }

    public final void setAdMarkConfig(AdView rect) {
        this.logoRect = rect;
    }

    public final void setTransitionIn(int transition) {
        this.transitionIn = transition;
    }

    public final void setTransitionOut(int transition) {
        this.transitionOut = transition;
    }

    /**
     * The display time in seconds (intval).
     */
    public final void setIntval(int seconds) {
        this.duration = seconds;
    }

    public final int getIntval() {
        return duration;
    }

    public final void setCountdown(int countdown) {
        this.showBadge = countdown;
    }

    public final void setTimeColor(int color) {
        this.badgeTextColor = color;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * idencode selects how device ids are encoded into the URL macros.
     */
    public final void setIdEncode(int idEncode) {
        // Kept in adType, which setTexts passes to both macro fills.
        this.adType = idEncode;
    }

    public final int getIdEncode() {
        return adType;
    }

    public final void setTrack(String url) {
        this.showUrl = url;
    }

    public final void setCurrentDay(int day) {
        this.currentDay = day;
    }

    public final void setLogStart(int mode) {
        this.showReportMode = mode;
    }

    public final void setVideoFullPlay(int mode) {
        this.openMode = mode;
    }

    public final void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public final void setCountDownInfo(String info) {
        this.badgeText = info;
    }

    public final void setCloseBtn(int closeBtn) {
        this.closeBtn = closeBtn;
    }

    // The item keeps its own width, height and flags (which hide those of AdHost), so the
    // layout's values go there.
    @Override
    public final void setWidth(int width) {
        this.width = width;
    }

    @Override
    public final void setHeight(int height) {
        this.height = height;
    }

    @Override
    public final void setPhoneState(int phoneState) {
        this.flags = phoneState;
    }

    @Override
    public final int getPhoneState() {
        return flags;
    }

    /**
     * 设置文本数组，并对每项进行宏替换
     */
    public final void setTexts(Context context, String[] texts) {
        // A null array is stored as null.
        if (texts != null) {
            String url;
            for (int i = 0; i < texts.length; i++) {
                // Each entry is trimmed, then filled by both macro passes with this item's adType
                // and flags; the caller's array is rewritten in place and kept, not copied.
                url = texts[i].trim();
                url = DeviceUtils.fillUrlMacros(adType, url, context);
                url = DeviceUtils.fillUrlMacrosWithFlags(context, flags, adType, url);
                texts[i] = url;
            }
        }
        this.texts = texts;
    }

    /**
     * 添加广告位到列表，并传入本项的标志位
     */
    public final void addSpace(AdSpace space) {
        if (spaces == null) {
            spaces = new ArrayList();
        }
        // Flags are copied at add time, so a later setPhoneState on the item does not reach spaces
        // already added.
        space.flags = flags;
        spaces.add(space);
    }

    /**
     * 设置开始时间 - 解析yyyy-MM-dd HH:mm:ss格式
     */
    public final void setStartTime(String datetimeStr) {
        try {
            // A new formatter per call, using the default time zone; any failure, including a null
            // string, leaves startTime unchanged (0 if never set).
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startTime = sdf.parse(datetimeStr).getTime();
        } catch (Exception e) {
        }
    }

    /**
     * 设置结束时间 - 解析yyyy-MM-dd HH:mm:ss格式
     */
    public final void setEndTime(String datetimeStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Same parsing as setStartTime; an end time that never parsed stays 0, which
            // AdGroup.isItemValid treats as already over for window-checked items.
            endTime = sdf.parse(datetimeStr).getTime();
        } catch (Exception e) {
        }
    }

    /**
     * 获取第一个广告位
     */
    public final AdSpace getFirstSpace() {
        // Returns null both when no space was ever added and when the list is empty.
        if (spaces == null || spaces.size() <= 0) {
            return null;
        }
        return (AdSpace) spaces.get(0);
    }
}
