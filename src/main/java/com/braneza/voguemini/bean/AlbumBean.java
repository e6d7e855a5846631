/*
 * Mutable record for one file entry: its id, path, file name, MIME type, parent folder, album,
 * bucket id, time added and duration. Callers fill it field by field through setters and read it
 * back through getters; nothing is validated or derived.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

public class AlbumBean {
    private String album;
    /**
     * bucketId and duration start at -1 until set, whereas id and dateAddedTime start at the Java
     * default of 0.
     */
    private long bucketId = -1;
    private long dateAddedTime;
    private long duration = -1;
    private String fileName;
    private long id;
    private String mimeType;
    private String parentFolderName;
    private String path;

    public String getAlbum() {
        return album;
    }

    public long getBucketId() {
        return bucketId;
    }

    public long getDateAddedTime() {
        return dateAddedTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public long getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getParentFolderName() {
        return parentFolderName;
    }

    public String getPath() {
        return path;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public void setDateAddedTime(long dateAddedTime) {
        this.dateAddedTime = dateAddedTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setParentFolderName(String parentFolderName) {
        this.parentFolderName = parentFolderName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Lists every field in a fixed order, id first and album last; the album value and closing
        // text go through StringHelper.appendTwo. A fresh instance prints bucketId=-1 and
        // duration=-1.
        return StringHelper.appendTwo(new StringBuilder("AlbumBean{id=").append(this.id).append(", path='")
                .append(this.path).append("', duration=")
                .append(this.duration).append(", mimeType='")
                .append(this.mimeType).append("', fileName='")
                .append(this.fileName).append("', parentFolderName='")
                .append(this.parentFolderName).append("', bucketId=")
                .append(this.bucketId).append(", dateAddedTime=")
                .append(this.dateAddedTime).append(", album='"), this.album, "'}");
    }
}
