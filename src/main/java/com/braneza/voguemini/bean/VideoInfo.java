package com.braneza.voguemini.bean;

import java.io.Serializable;

/**
 * Video part of an article: play time and share data.
 */
public class VideoInfo implements Serializable {
    private String videoPlayTime;
    private String share_url;
    private String share_image;

    public String getVideoPlayTime() {
        return videoPlayTime;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_image() {
        return share_image;
    }
}
