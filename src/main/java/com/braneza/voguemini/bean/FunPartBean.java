/*
 * Holds the parsed list of Discover channels under result. Each channel has an id, title, subtitle
 * and image, read through getters only.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Channels of the Discover tab.
 */
public class FunPartBean extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * id is a primitive int, so a channel without one reads as 0.
         */
        private int id;
        private String title;
        private String subtitle;
        private String img;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImg() {
            return img;
        }
    }
}
