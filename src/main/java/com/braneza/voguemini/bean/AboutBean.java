/*
 * Mutable holder for an item with a link, a title, a subtitle and a photo, where the photo is a
 * nested Phone giving a pixel size and two image URLs. Each field is read and written only through
 * its getter and setter, and the toString methods build a one-line dump of every field.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;

public class AboutBean extends BaseBean {
    /**
     * Null until setPhoto runs; toString then prints photo=null instead of calling Phone.toString.
     */
    private Phone photo;
    private String link;
    private String title;
    private String subtitle;

    public String getLink() {
        return link;
    }

    public Phone getPhoto() {
        return photo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPhoto(Phone photo) {
        this.photo = photo;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Builds the text up to subtitle=' and hands it, the subtitle and the closing text to
        // StringHelper.appendTwo to finish the string.
        return StringHelper.appendTwo(new StringBuilder("AboutBean{photo=")
                .append(photo)
                .append(", link='")
                .append(link)
                .append("', title='")
                .append(title)
                .append("', subtitle='"), subtitle, "'}");
    }

    /**
     * Implements Serializable itself, so a Phone can be serialized apart from AboutBean; width and
     * height stay 0 until set.
     */
    public static class Phone implements Serializable {
        private int width;
        private int height;
        private String large;
        private String thumb;

        public int getHeight() {
            return height;
        }

        public String getLarge() {
            return large;
        }

        public String getThumb() {
            return thumb;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return StringHelper.appendTwo(new StringBuilder("Phone{width=")
                    .append(width)
                    .append(", height=")
                    .append(height)
                    .append(", large='")
                    .append(large)
                    .append("', thumb='"), thumb, "'}");
        }
    }
}
