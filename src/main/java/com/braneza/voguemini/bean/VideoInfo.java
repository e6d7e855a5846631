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

    public void setVideoPlayTime(String videoPlayTime) {
        this.videoPlayTime = videoPlayTime;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }
}
