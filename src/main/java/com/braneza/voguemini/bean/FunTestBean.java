/*
 * Holds the parsed list of Discover tests under result. Each test has an id, title and image, read
 * through getters only.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Small tests of the Discover tab.
 */
public class FunTestBean extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * id is an Integer rather than an int, so a missing id reads as null rather than 0;
         * callers must check it before unboxing.
         */
        private Integer id;
        private String title;
        private String img;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
