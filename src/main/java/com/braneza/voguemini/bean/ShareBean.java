/*
 * Holds share text, an image and a URL as public fields, plus a justShareImage flag. toString
 * prints all five fields for logging.
 */
package com.braneza.voguemini.bean;

/**
 * 分享出去的配置文字
 */
public class ShareBean {
    public String title;//: 分享出去的标题
    public String description;//: 分享出去的描述
    public String image;//: 分享出去的图片
    public String url;
    /**
     * Defaults to false, so a new ShareBean has this flag off until something sets it.
     */
    public boolean justShareImage;

    @Override
    public String toString() {
        return "ShareBean{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", justShareImage=" + justShareImage +
                '}';
    }
}
