/*
 * Describes a list of collected magazine items in three static levels: the outer bean holds a
 * ResultBean, which holds isEmpty and a list of ListBean records. It has the same
 * isEmpty-plus-list shape as CollectListBean.CollectListResult, but these nested classes are
 * static. Each level can therefore be built, or parsed with its own objectFromData, without an
 * enclosing object. None of the three classes overrides toString.
 */
package com.braneza.voguemini.bean;

import com.alibaba.fastjson.parser.AppSupport;
import com.brilavo.tdframework.base.BaseBean;

import java.util.List;

public class MagazineCollectBean extends BaseBean {

    private ResultBean result;

    public static MagazineCollectBean objectFromData(String str) {

        // The result of AppSupport.fromJson is cast here. Null passes through, and any other type throws
        // ClassCastException.
        return (MagazineCollectBean) AppSupport.fromJson(MagazineCollectBean.class, str);
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Kept as an int, and nothing here checks it against list, so callers that need both must
         * read both.
         */
        private int isEmpty;
        /**
         * The accessors are getList and setList with a capital L, unlike getlist in
         * CollectListBean.
         */
        private List<ListBean> list;

        public static ResultBean objectFromData(String str) {

            return (ResultBean) AppSupport.fromJson(ResultBean.class, str);
        }

        public int getIsEmpty() {
            return isEmpty;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setIsEmpty(int isEmpty) {
            this.isEmpty = isEmpty;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One collected item: ids such as aid, mid and collectId, year as an int, and display
         * strings such as title, cTitle, subtitle, mName, monthName, img and collectTime.
         */
        public static class ListBean {

            /**
             * The field is named position, but its accessors are spelled getPostion and
             * setPostion, and callers must use those spellings.
             */
            private int position;
            /**
             * collectTime is a String, so any date handling is left to the caller; this class does
             * not parse it.
             */
            private String collectTime;
            private int aid;
            private String mName;
            /**
             * Primitive int, so an unset year reads as 0.
             */
            private int year;
            private String title;
            private String monthName;
            private String img;
            private int mid;
            private String cTitle;
            private int collectId;
            private String subtitle;

            public static ListBean objectFromData(String str) {

                return (ListBean) AppSupport.fromJson(ListBean.class, str);
            }

            public int getAid() {
                return aid;
            }

            /**
             * The accessors for cTitle and mName use a capital letter after get and set, as in
             * getCTitle and getMName, whereas FunFocusBean uses getcTitle.
             */
            public String getCTitle() {
                return cTitle;
            }

            public int getCollectId() {
                return collectId;
            }

            public String getCollectTime() {
                return collectTime;
            }

            public String getImg() {
                return img;
            }

            public String getMName() {
                return mName;
            }

            public int getMid() {
                return mid;
            }

            public String getMonthName() {
                return monthName;
            }

            public int getPostion() {
                return position;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTitle() {
                return title;
            }

            public int getYear() {
                return year;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public void setCTitle(String cTitle) {
                this.cTitle = cTitle;
            }

            public void setCollectId(int collectId) {
                this.collectId = collectId;
            }

            public void setCollectTime(String collectTime) {
                this.collectTime = collectTime;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setMName(String mName) {
                this.mName = mName;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setMonthName(String monthName) {
                this.monthName = monthName;
            }

            public void setPostion(int position) {
                this.position = position;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setYear(int year) {
                this.year = year;
            }
        }
    }
}
