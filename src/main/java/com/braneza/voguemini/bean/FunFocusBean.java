/*
 * Holds a list of ResultBean entries, each a flat record of ids, type codes, a photo, a link and
 * two pairs of titles. Unlike most of its neighbours it has no objectFromData helper, so the
 * values are reached only through the accessors. Neither class overrides toString.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FunFocusBean extends BaseBean{


    /**
     * Null until setResult is called, so callers that iterate it must check for null first.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so a single entry can be passed on without the outer bean;
     * printing it shows the default Object toString.
     */
    public static class ResultBean implements Serializable{

        /**
         * type, ftype, mid, issue, id and showId are all primitive ints, so unset values read as
         * 0; this class gives none of them a meaning.
         */
        private int type;
        private int ftype;
        private String photo;
        private int mid;
        private int issue;
        private int id;
        private int showId;
        private String link;
        private String subtitle;
        private String title;
        /**
         * cTitle and cSubtitle are separate fields alongside title and subtitle, and their
         * accessors are spelled getcTitle, setcTitle, getcSubtitle and setcSubtitle with a
         * lowercase c.
         */
        private String cTitle;
        private String cSubtitle;

        public int getFtype() {
            return ftype;
        }

        public int getId() {
            return id;
        }

        public int getIssue() {
            return issue;
        }

        public String getLink() {
            return link;
        }

        public int getMid() {
            return mid;
        }

        public String getPhoto() {
            return photo;
        }

        public int getShowId() {
            return showId;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getcSubtitle() {
            return cSubtitle;
        }

        public String getcTitle() {
            return cTitle;
        }

        public void setFtype(int ftype) {
            this.ftype = ftype;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIssue(int issue) {
            this.issue = issue;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setShowId(int showId) {
            this.showId = showId;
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

        public void setcSubtitle(String cSubtitle) {
            this.cSubtitle = cSubtitle;
        }

        public void setcTitle(String cTitle) {
            this.cTitle = cTitle;
        }
    }
}
