/*
 * Carries four strings used for sharing an issue: image, subtitle, issue title and URL. Values go
 * in through the four-argument constructor or the setters. They come out through the getters or
 * the public fields, which are the same storage.
 */
package com.braneza.voguemini.bean;

/**
 * 杂志分享
 */
public class MgzShareBean {

    /**
     * All four fields are public and also sit behind getters and setters, so a write through
     * either path changes what the other path reads.
     */
    public  String mShareImage;
    public  String mSubtitle;
    public  String mIssueTitle ;
    public  String mShareUrl  ;


    /**
     * Leaves all four fields null. An empty bean built this way is then filled through the setters
     * or the fields.
     */
    public MgzShareBean() {
    }

    public String getmIssueTitle() {
        return mIssueTitle;
    }

    public String getmShareImage() {
        return mShareImage;
    }

    public String getmShareUrl() {
        return mShareUrl;
    }

    public String getmSubtitle() {
        return mSubtitle;
    }

    public void setmIssueTitle(String mIssueTitle) {
        this.mIssueTitle = mIssueTitle;
    }

    public void setmShareImage(String mShareImage) {
        this.mShareImage = mShareImage;
    }

    public void setmShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public void setmSubtitle(String mSubtitle) {
        this.mSubtitle = mSubtitle;
    }

    @Override
    public String toString() {
        return "MgzShareBean{" +
                "mShareImage='" + mShareImage + '\'' +
                ", mSubtitle='" + mSubtitle + '\'' +
                ", mIssueTitle='" + mIssueTitle + '\'' +
                ", mShareUrl='" + mShareUrl + '\'' +
                '}';
    }

    /**
     * Arguments go in the order image, subtitle, issue title, URL. All four are Strings, so
     * swapping two of them still compiles.
     */
    public MgzShareBean(String mShareImage, String mSubtitle, String mIssueTitle, String mShareUrl) {
        this.mShareImage = mShareImage;
        this.mSubtitle = mSubtitle;
        this.mIssueTitle = mIssueTitle;
        this.mShareUrl = mShareUrl;
    }
}
