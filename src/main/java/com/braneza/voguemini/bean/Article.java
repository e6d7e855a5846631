/*
 * Article record extending ArticleBaseBean with a cover image, an image type, a list of gallery
 * images, video details and two ad fields. The overrides of the isVideo, url and video accessors
 * read and write the same inherited fields as the base versions, so behaviour is the same through
 * either type. Gallery is an inner class holding one image's id, two sizes and share data.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

import java.io.Serializable;
import java.util.List;

public class Article extends ArticleBaseBean {

    public String img;
    public List<Gallery> imgList;
    public int imgType;

    public VideoInfo videoInfo;

    /**
     * adView is typed as Object and starts null, adTitle starts empty; neither appears in
     * toString.
     */
    public Object adView = null;
    public String adTitle = "";

    public Article() {

    }

    public String getImg() {
        return this.img;
    }

    public List<Gallery> getImgList() {
        return this.imgList;
    }

    public int getImgType() {
        return this.imgType;
    }

    @Override
    public int getIsVideo() {
        return this.isVideo;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public String getVideo() {
        return this.video;
    }

    public VideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgList(List<Gallery> imgList) {
        this.imgList = imgList;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    @Override
    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public String toString() {

        // Covers the base fields id, title, subtitle, cTitle, type, isVideo, video and url plus
        // img, imgType and imgList; the classification fields, videoInfo and the ad fields are
        // left out.
        return "Article{id=" + this.id + ", title='" + this.title + "', subtitle='" + this.subtitle + "', cTitle='" + this.cTitle + "', type=" + this.type + ", imgType=" + this.imgType + ", isVideo=" + this.isVideo + ", video='" + this.video + "', img='" + this.img + "', url='" + this.url + "', imgList=" + this.imgList + '}';
    }

    /**
     * Non-static inner class, so creating a Gallery needs an enclosing Article instance, as in
     * article.new Gallery().
     */
    public class Gallery implements Serializable {
        private String big;
        private int id;
        private String shareImg;
        private String shareUrl;
        private String small;

        public String getBig() {
            return this.big;
        }

        public int getId() {
            return this.id;
        }

        public String getShareImg() {
            return this.shareImg;
        }

        public String getShareUrl() {
            return this.shareUrl;
        }

        public String getSmall() {
            return this.small;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        @Override
        public String toString() {
            // Prints id, small, big and shareImg; shareUrl is not included.
            return StringHelper.appendTwo(new StringBuilder("Gallery{id=")
                    .append(this.id)
                    .append(", small='")
                    .append(this.small)
                    .append("', big='")
                    .append(this.big)
                    .append("', shareImg='"), this.shareImg, "'}");
        }
    }
}
