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
    public int id;              // 资源ID
    public String deepLink;
    public String landingPage;
    public int adUtils;
    public AdView adView;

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
    public int weight;           // 权重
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

    public AdItem2() {
        this.clickCount = 0;
        this.impressionCount = 0;
        this.retryCount = 0;
        this.priority = 2;
        this.sequence = 0;
        this.status = 0;
        // cursor starts at -1 and priority at 2, unlike Java's default 0.
        this.cursor = -1;
    }

    /**
     * 设置文本数组，并对每项进行宏替换
     */
    public final void setTexts(Context context, String[] texts) {
        // The caller's array is rewritten in place and kept, not copied. adType and flags are read
        // here, so set them first. A null element throws on trim.
        if (texts != null) {
            String url;
            for (int i = 0; i < texts.length; i++) {
                url = texts[i].trim();
                // The plain macro pass runs before the flag-dependent pass.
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
        // flags are copied when the space is added, so later flag changes on this item do not
        // reach spaces already added.
        space.flags = flags;
        spaces.add(space);
    }

    /**
     * 设置开始时间 - 解析yyyy-MM-dd HH:mm:ss格式
     */
    public final void setStartTime(String datetimeStr) {
        try {
            // The parse uses the device's default time zone. Bad or null input leaves startTime
            // unchanged, which is 0 if it was never set.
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
            // Bad or null input leaves endTime unchanged, which is 0 if never set and then makes
            // isItemValid reject the item.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            endTime = sdf.parse(datetimeStr).getTime();
        } catch (Exception e) {
        }
    }

    /**
     * 获取第一个广告位
     */
    public final AdSpace getFirstSpace() {
        if (spaces == null || spaces.size() <= 0) {
            return null;
        }
        return (AdSpace) spaces.get(0);
    }
}
