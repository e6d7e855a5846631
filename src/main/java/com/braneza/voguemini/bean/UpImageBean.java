package com.braneza.voguemini.bean;

import java.io.Serializable;

/**
 * Object keys of an uploaded image or video, sent to the page as JSON.
 */
public class UpImageBean implements Serializable {
    public static class ImageBean implements Serializable {
        public String original;
        public String thumbnail;
        public String small_original;
        public String small_thumbnail;
        public String primary;
    }

    public static class videBean implements Serializable {
        public String original;
        public String cover_img;
        public String url;
    }
}
