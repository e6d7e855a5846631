package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One runway show with its pictures.
 */
public class ShowInfoResponse extends BaseBean {
    private ChannelInfo channelInfo;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public static class ChannelInfo implements Serializable {
        private String title;
        private String shareUrl;
        private String contentHtml;
        private ArrayList<Picture> picList;
        private List<String> brand_label_word;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getContentHtml() {
            return contentHtml;
        }

        public void setContentHtml(String contentHtml) {
            this.contentHtml = contentHtml;
        }

        public ArrayList<Picture> getPicList() {
            return picList;
        }

        public void setPicList(ArrayList<Picture> picList) {
            this.picList = picList;
        }

        public List<String> getBrand_label_word() {
            return brand_label_word;
        }

        public void setBrand_label_word(List<String> brand_label_word) {
            this.brand_label_word = brand_label_word;
        }
        public static class Picture implements Serializable {
            private String big;
            private String small;
            private String shareImg;

            public String getBig() {
                return big;
            }

            public void setBig(String big) {
                this.big = big;
            }

            public String getSmall() {
                return small;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public String getShareImg() {
                return shareImg;
            }

            public void setShareImg(String shareImg) {
                this.shareImg = shareImg;
            }
        }
    }
}
