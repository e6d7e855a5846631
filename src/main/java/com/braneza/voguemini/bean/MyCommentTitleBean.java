/*
 * Holds the parsed list of articles the user commented on, under result. Each entry has an id, a
 * type, a title and a share image, read through getters only.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Titles of the articles the user commented on.
 */
public class MyCommentTitleBean extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * id and type are primitive ints, so missing values read as 0.
         */
        private int id;
        private int type;
        private String title;
        private String shareImg;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getShareImg() {
            return shareImg;
        }
    }
}
