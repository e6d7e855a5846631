/*
 * Holds a badge's texts, colors and counters, and picks the text to show from the counters. It
 * shows zeroText when count is 0, timedText once the time condition holds, and text otherwise,
 * with ##S## replaced by count. Subclasses preset style and add fields for their view.
 */
package com.xxx.ad.spec;

import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * 角标类型
 * 数据(文字,计数)+容器样式(尺寸,颜色,文本颜色)
 */
public class BadgeData {
    public int style;//view container style
    public String colorHex;
    public String textColorHex;
    /**预设角标value*/
    public String text;
    /**时间触发后角标value*/
    public String timedText;
    /**计数为0时角标value*/
    public String zeroText;
    /**
     * 由textColorHex解析后缓存的文字颜色
     */
    public int textColor = Color.WHITE;
    /**
     * 文字大小，0表示使用默认值
     */
    public int textSize = 0;
    /**
     * 固定宽度,dp
     */
    public int fixedWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * 固定高度，dp
     */
    public int fixedHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * 左右边间距,dp
     */
    public int horizontalPadding;
    /**
     * 当前计数，替换文字中的 ##S##
     */
    public int count;
    /**
     * 目标计数
     */
    public int total;
    /**
     * 计时状态，不小于100000时参与时间触发判断
     */
    public int timerState;
    public int labelSize;
    public int labelGravity;


    /**
     * timerState不小于100000时，按超出部分判断是否已到达时间触发条件
     */
    public final boolean isTimeReached() {
        // Below 100000 this is false. Example: timerState 100003 and total 10 give 10-3=7, so it
        // is true for count 5 and false for count 8.
        return timerState>=100000 && (total-(timerState-100000)) >= count;
    }

    /**
     * 根据count和时间触发状态获取显示文字，##S## 替换为count
     */
    public final String getDisplayText(){
        String value;
        // A null or empty choice falls through to the next option. For count 0 with no zeroText,
        // timedText or text is used.
        if (count==0 && zeroText!=null && zeroText.length()>0){
            value = zeroText;
        }else if (isTimeReached() && timedText!=null && timedText.length()>0){
            value = timedText;
        }else
            value = text;
        // text may be null, which yields an empty string rather than null.
        if (value == null)
            return "";
        else
            return value.replace("##S##",String.valueOf(count));
    }

}
