package com.braneza.voguemini.bean;

import android.net.Uri;

/**
 * One local file offered for upload (a PDF or a video), with its check state in the list.
 */
public class UpFileBean {
    public String title;
    public String path;
    public long size;
    // seconds since the epoch (MediaStore date_modified)
    public long date;
    // milliseconds, videos only
    public long duration;
    public boolean isVideo;
    public Uri contentUri;
    public String videoPic;
    public boolean checked;

    public UpFileBean(String title, String path, long size, long date, long duration, boolean isVideo, Uri contentUri, String videoPic) {
        this.title = title;
        this.path = path;
        this.size = size;
        this.date = date;
        this.duration = duration;
        this.isVideo = isVideo;
        this.contentUri = contentUri;
        this.videoPic = videoPic;
    }

    @Override
    public String toString() {
        return "UpFileBean{title='" + title + "', path='" + path + "', size=" + size + ", isVideo=" + isVideo + "}";
    }
}
