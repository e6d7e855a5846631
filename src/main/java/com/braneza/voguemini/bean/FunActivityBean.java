/*
 * Holds the parsed list of Discover feature blocks under result. Each block carries a position,
 * image, title, column title and url, exposed through read-only getters.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Feature blocks of the Discover tab.
 */
public class FunActivityBean extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * position is a primitive int, so a block that lacks it reads as 0.
         */
        private int position;
        private String img;
        private String title;
        private String columnTitle;
        private String url;

        public int getPosition() {
            return position;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getColumnTitle() {
            return columnTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
