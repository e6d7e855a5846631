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

    public void setResult(ResultBean result) {
        this.result = result;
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
        private int collectId;
        private int isLekan;
        private String tags;
        private String share_url;
        private String share_image;
        private ArrayList<LinksBean> links;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCTitle() {
            return cTitle;
        }

        public void setCTitle(String cTitle) {
            this.cTitle = cTitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public String getVideoContent() {
            return videoContent;
        }

        public void setVideoContent(String videoContent) {
            this.videoContent = videoContent;
        }

        public String getVideoPlayTime() {
            return videoPlayTime;
        }

        public void setVideoPlayTime(String videoPlayTime) {
            this.videoPlayTime = videoPlayTime;
        }

        public int getCollectId() {
            return collectId;
        }

        public void setCollectId(int collectId) {
            this.collectId = collectId;
        }

        public int getIsLekan() {
            return isLekan;
        }

        public void setIsLekan(int isLekan) {
            this.isLekan = isLekan;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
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

        public ArrayList<LinksBean> getLinks() {
            return links;
        }

        public void setLinks(ArrayList<LinksBean> links) {
            this.links = links;
        }
        public static class LinksBean implements Serializable {
            private int issue;
            private String title;
            private int type;
            private String link;
            private String filepath;

            public int getIssue() {
                return issue;
            }

            public void setIssue(int issue) {
                this.issue = issue;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }
        }
    }
}
