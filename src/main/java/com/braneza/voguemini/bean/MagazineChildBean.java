/*
 * Holds one parsed column page. result carries the page's item list and its total page count. Each
 * item holds two ids, a title, a column title, a magazine name, an image, a subtitle and an image
 * type. imgType is the only field with a setter, so it alone can be changed after parsing.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One magazine "A" column page.
 */
public class MagazineChildBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private ArrayList<ListBean> list;
        /**
         * totalPage is a primitive int, so a reply without it reads as 0 pages.
         */
        private int totalPage;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }
        public static class ListBean implements Serializable {
            private int mid;
            /**
             * aid is an Integer and can be null, unlike mid, which falls back to 0.
             */
            private Integer aid;
            private String title;
            private String cTitle;
            private String mName;
            private String img;
            private String subtitle;
            /**
             * This value comes from parsing but can be overwritten afterwards through setImgType.
             */
            private int imgType;

            public int getMid() {
                return mid;
            }

            public Integer getAid() {
                return aid;
            }

            public String getTitle() {
                return title;
            }

            public String getCTitle() {
                return cTitle;
            }

            public String getmName() {
                return mName;
            }

            public String getImg() {
                return img;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public int getImgType() {
                return imgType;
            }

            public void setImgType(int imgType) {
                this.imgType = imgType;
            }
        }
    }
}
