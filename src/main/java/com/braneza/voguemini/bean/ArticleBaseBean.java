/*
 * Shared, Serializable base for article records: identity and display fields (id, title, subtitle,
 * cTitle, type, url, author), video flags and a long set of classification, channel, edition and
 * tag strings. All fields are public, so subclasses such as Article and ArticleBean.Issue and
 * other callers read them directly; getters and setters exist only for the core display fields.
 * toString gathers most of these fields into one line.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

import java.io.Serializable;
import java.util.List;

public class ArticleBaseBean implements Serializable {
    /**
     * The article_* and classification strings have no accessors in this class and are reached
     * only as public fields.
     */
    public String article_author;
    public String article_channel;
    public String article_column;
    public String article_edit;
    public String article_label;
    public String article_photographer;
    public String article_profiling;
    public String author;
    public String brand_classification;
    public String brand_label_word;
    public String cTitle;
    public String content_category;
    public String first_classification;
    /**
     * id, isVideo and type are ints and read 0 until assigned; every other field reads null.
     */
    public int id;
    /**
     * isVideo is an int flag, not a boolean; nothing here limits its values.
     */
    public int isVideo;
    public String is_magazine;
    public String journal_number;
    /**
     * meta_tags is the only list field and is left out of toString.
     */
    public List<String> meta_tags;
    public String release_time;
    public String second_classification;
    public String subtitle;
    public String tags;
    public String title;
    public int type;
    public String url;
    public String video;

    /**
     * Explicit no-argument constructor; fields keep their Java defaults until set.
     */
    public ArticleBaseBean() {

    }

    public String getAuthor() {
        return this.author;
    }

    public int getId() {
        return this.id;
    }

    public int getIsVideo() {
        return this.isVideo;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVideo() {
        return this.video;
    }

    /**
     * Accessor names follow the field cTitle, giving getcTitle and setcTitle rather than
     * getCTitle.
     */
    public String getcTitle() {
        return this.cTitle;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    @Override
    public String toString() {
        // Appends fields in a fixed order ending with tags, whose value and closing text go
        // through StringHelper.appendTwo. A fresh instance prints id=0, type=0, isVideo=0 and null
        // for each string.
        return StringHelper.appendTwo(new StringBuilder("ArticleBaseBean{id=")
                .append(this.id).append(", title='")
                .append(this.title).append("', subtitle='")
                .append(this.subtitle).append("', cTitle='")
                .append(this.cTitle).append("', type=")
                .append(this.type).append(", isVideo=")
                .append(this.isVideo).append(", video='")
                .append(this.video).append("', url='")
                .append(this.url).append("', author='")
                .append(this.author).append("', first_classification='")
                .append(this.first_classification).append("', second_classification='")
                .append(this.second_classification).append("', content_category='")
                .append(this.content_category).append("', brand_classification='")
                .append(this.brand_classification).append("', brand_label_word='")
                .append(this.brand_label_word).append("', article_label='")
                .append(this.article_label).append("', article_channel='")
                .append(this.article_channel).append("', article_column='")
                .append(this.article_column).append("', release_time='")
                .append(this.release_time).append("', is_magazine='")
                .append(this.is_magazine).append("', journal_number='")
                .append(this.journal_number).append("', article_edit='")
                .append(this.article_edit).append("', article_author='")
                .append(this.article_author).append("', article_profiling='")
                .append(this.article_profiling).append("', article_photographer='")
                .append(this.article_photographer).append("', tags='"), this.tags, "'}");
    }
}
