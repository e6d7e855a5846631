/*
 * Wraps one video entry under result: id and type ints, title strings, video, cover and content
 * strings, a play time, tags, share strings and a list of links. Every field is private and read
 * through a getter, so a caller cannot change any field once the instance exists.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A video article with its related links.
 */
public class VideoDetailBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private int id;
        private String title;
        private String cTitle;
        private String subtitle;
        private int type;
        private String video;
        private String videoCover;
        private String videoContent;
        private String videoPlayTime;
        /**
         * collectId and isLekan are ints with no null state, so an unset value reads as 0 and
         * cannot be told apart from a real 0.
         */
        private int collectId;
        private int isLekan;
        private String tags;
        private String share_url;
        private String share_image;
        /**
         * links is returned as is and is null when unset, so loop over it only after a null check.
         */
        private ArrayList<LinksBean> links;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCTitle() {
            return cTitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getType() {
            return type;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoContent() {
            return videoContent;
        }

        public String getVideoPlayTime() {
            return videoPlayTime;
        }

        public int getCollectId() {
            return collectId;
        }

        public int getIsLekan() {
            return isLekan;
        }

        public String getTags() {
            return tags;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_image() {
            return share_image;
        }

        public ArrayList<LinksBean> getLinks() {
            return links;
        }
        /**
         * Each link carries an issue number and a type as ints plus title, link and filepath
         * strings, again with getters only.
         */
        public static class LinksBean implements Serializable {
            private int issue;
            private String title;
            private int type;
            private String link;
            private String filepath;

            public int getIssue() {
                return issue;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getLink() {
                return link;
            }

            public String getFilepath() {
                return filepath;
            }
        }
    }
}
