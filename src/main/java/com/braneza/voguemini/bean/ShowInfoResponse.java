/*
 * Wraps one show under channelInfo: a title, a shareUrl string, an HTML body string, a list of
 * pictures and a list of brand label words. Each picture holds three strings, big, small and
 * shareImg. All fields are read through getters only, and nothing in these classes sets any of
 * them.
 */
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

    public static class ChannelInfo implements Serializable {
        private String title;
        private String shareUrl;
        private String contentHtml;
        /**
         * picList is declared as ArrayList rather than List, so its getter hands back that
         * concrete type; the getter returns the held list itself, so a caller's changes show
         * through here.
         */
        private ArrayList<Picture> picList;
        private List<String> brand_label_word;

        public String getTitle() {
            return title;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getContentHtml() {
            return contentHtml;
        }

        public ArrayList<Picture> getPicList() {
            return picList;
        }

        public List<String> getBrand_label_word() {
            return brand_label_word;
        }
        public static class Picture implements Serializable {
            private String big;
            private String small;
            private String shareImg;

            public String getBig() {
                return big;
            }

            public String getSmall() {
                return small;
            }

            public String getShareImg() {
                return shareImg;
            }
        }
    }
}
